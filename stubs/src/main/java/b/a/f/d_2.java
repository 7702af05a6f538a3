package b.a.f;

public class d_2 extends b.a.w.n {
    public d_2() { }
    public b.a.w.s d6() { return null; }
}
