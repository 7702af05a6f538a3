package b.a.p;

public interface f {
    void a(b.a.p.e_2 r, b.a.x.n<Boolean> cb);
    void b(b.a.x.n<b.a.p.e_2[]> cb);
}
