package b.a.t;

public abstract class e_2 extends b.a.w.m {
    public e_2() { }
    public void E(b.a.w.y f) { }
    public boolean z() { return false; }
    public void C(String path,String mime) { }
    public void D(String msg) { }
}
