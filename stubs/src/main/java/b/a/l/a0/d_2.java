// Stand-in for Codename One's Rest: starts a request builder for DELETE, GET or POST.
package b.a.l.a0;

public class d_2 {
    public static b.a.l.a0.b_2 a(String url) { return new b.a.l.a0.b_2("DELETE", url); }
    public static b.a.l.a0.b_2 b(String url) { return new b.a.l.a0.b_2("GET", url); }
    public static b.a.l.a0.b_2 c(String url) { return new b.a.l.a0.b_2("POST", url); }
}
