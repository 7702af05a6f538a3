// Stand-in for Codename One's CodenameOneImplementation: keeps the app's push callback; no push is ever delivered here.
package b.a.k;

public abstract class a_2 {
    private static b.a.s.e_2 pushCallback;

    public static void S5(b.a.s.e_2 cb) { pushCallback = cb; }
}
