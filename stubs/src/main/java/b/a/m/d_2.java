package b.a.m;

public class d_2 {
    public static b.a.m.d_2 e() { return null; }
    public String f() { return null; }
    public String a(double v) { return null; }
    public String g() { return null; }
}
