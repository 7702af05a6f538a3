package b.a.r;

public class f<T,K> {
    public f(String name) { }
    public T b() { return null; }
    public K k(T v) { return null; }
    public K j(String label) { return null; }
}
