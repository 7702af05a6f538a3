package b.a.l.a0;

public class c_2<T> {
    public int a() { return 0; }
    public T b() { return null; }
}
