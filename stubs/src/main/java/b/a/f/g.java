package b.a.f;

public class g extends b.a.w.g0 {
    public g() { }
    public g(b.a.w.b0 img) { }
}
