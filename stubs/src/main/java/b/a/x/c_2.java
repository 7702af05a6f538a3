// Stand-in for Codename One's Callback: both a success and a failure callback.
package b.a.x;

public interface c_2<T> extends b.a.x.n<T>, b.a.x.i<T> {
}
