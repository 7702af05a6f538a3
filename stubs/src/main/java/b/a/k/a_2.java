// Stand-in for Codename One's CodenameOneImplementation: takes the app's push callback; no push is ever delivered here.
package b.a.k;

public abstract class a_2 {
    public static void S5(b.a.s.e_2 cb) { }
}
