package b.a.l.a0;

public class d_2 {
    public static b.a.l.a0.b_2 a(String url) { return null; }
    public static b.a.l.a0.b_2 b(String url) { return null; }
    public static b.a.l.a0.b_2 c(String url) { return null; }
}
