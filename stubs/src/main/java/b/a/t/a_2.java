// Stand-in for Codename One's EmailShare: the "Email" share target; it can share an image.
package b.a.t;

public class a_2 extends b.a.t.e_2 {
    public a_2() { super("Email"); }

    @Override
    public boolean z() { return true; }
}
