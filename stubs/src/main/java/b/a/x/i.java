// Stand-in for Codename One's FailureCallback: told of a failed asynchronous call.
package b.a.x;

public interface i<T> {
    void a(Object sender, Throwable err, int code, String msg);
}
