package b.a.f;

public class j extends b.a.w.q {
    public j() { }
    public j(String text) { }
    public void e8(b.a.w.f1.b_2 l) { }
    public b.a.w.k1.g i8() { return null; }
    public void m8(String t) { }
    public String h8() { return null; }
}
