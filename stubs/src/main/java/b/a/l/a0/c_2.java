// Stand-in for Codename One's Response: the code and the data of an answered (or unanswered) request.
package b.a.l.a0;

public class c_2<T> {
    private final int code;
    private final T data;

    c_2(int code, T data) {
        this.code = code;
        this.data = data;
    }

    /** -1 when no server answered. */
    public int a() { return code; }
    public T b() { return data; }
}
