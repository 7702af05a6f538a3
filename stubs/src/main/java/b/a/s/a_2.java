// Stand-in for Codename One's Push: the push key is the one stored in Preferences as push_key, null until one is stored.
package b.a.s;

public class a_2 {
    public static String a() { return b.a.l.w.e("push_key", null); }
}
