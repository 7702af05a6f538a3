package b.a.l;

public class l {
    public static b.a.l.l e() { return null; }
    public String c() { return null; }
    public java.io.OutputStream m(String p) throws java.io.IOException { return null; }
    public java.io.InputStream l(String p) throws java.io.IOException { return null; }
}
