// Stand-in for Codename One's NativeLookup: registration is accepted; no native code is looked up here.
package b.a.u;

public class c_2 {
    public static void b(Class i, Class impl) { }
}
