package b.a.f;

public class c_2 extends b.a.w.n {
    public c_2() { }
    public c_2(b.a.w.b0 img) { }
    public float q6() { return 0; }
    public void s6(b.a.w.b0 img) { }
    public int o6() { return 0; }
    public int p6() { return 0; }
}
