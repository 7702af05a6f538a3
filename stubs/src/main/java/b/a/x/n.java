package b.a.x;

public interface n<T> {
    void b(T value);
}
