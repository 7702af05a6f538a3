// Stand-in for Codename One's SuccessCallback: given the result of an asynchronous call.
package b.a.x;

public interface n<T> {
    void b(T value);
}
