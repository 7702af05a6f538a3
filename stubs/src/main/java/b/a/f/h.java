package b.a.f;

public class h extends b.a.w.f {
    public h() { }
    public void s7(String text) { }
}
