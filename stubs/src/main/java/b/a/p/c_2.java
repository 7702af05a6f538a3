package b.a.p;

public class c_2 {
    public static b.a.p.c_2 j() { return null; }
    public void s(b.a.p.f store) { }
    public void v(String sku) { }
    public void x(long ms, b.a.x.n<Boolean> cb) { }
    public boolean y(long ms) { return false; }
}
