package b.a.l;

public class x {
    public static b.a.l.x g() { return null; }
    public java.io.InputStream a(String n) throws java.io.IOException { return null; }
    public java.io.OutputStream b(String n) throws java.io.IOException { return null; }
    public void c(String n) { }
    public boolean e(String n) { return false; }
    public Object i(String n) { return null; }
    public boolean j(String n,Object o) { return false; }
}
