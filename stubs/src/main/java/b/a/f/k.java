package b.a.f;

public class k extends b.a.w.q {
    public k() { }
    public k(String text) { }
    public b.a.w.k1.g i8() { return null; }
    public void l8(String t) { }
    public String h8() { return null; }
}
