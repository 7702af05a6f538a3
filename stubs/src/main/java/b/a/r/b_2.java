package b.a.r;

public class b_2<K> extends b.a.r.f<Integer,K> {
    public b_2(String name) { super(name); }
    public int l() { return 0; }
}
