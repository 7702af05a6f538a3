package b.a.l;

public class s extends b.a.w.f1.a_2 {
    public Exception k() { return null; }
}
