package b.a.l.a0;

public class b_2 {
    public b.a.l.a0.b_2 f(String user,String pass) { return null; }
    public b.a.l.a0.b_2 g(b.a.r.h body) { return null; }
    public b.a.l.a0.c_2<b.a.r.h> l(Class type) { return null; }
    public b.a.l.a0.c_2<java.util.List<b.a.r.h>> m(Class type) { return null; }
    public b.a.l.a0.c_2<String> o() { return null; }
    public b.a.l.a0.b_2 p(String k,String v) { return null; }
    public b.a.l.a0.b_2 q() { return null; }
    public b.a.l.a0.b_2 r(String k,String v) { return null; }
    public b.a.l.a0.b_2 s(int ms) { return null; }
}
