// Stand-in for Codename One's PushCallback: told of push messages and of push registration.
package b.a.s;

public interface e_2 {
    void d(String value);
    void f(String deviceId);
    void g(String error,int code);
}
