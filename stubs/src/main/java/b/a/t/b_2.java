// Stand-in for Codename One's FacebookShare: the "Facebook" share target; it can share an image.
package b.a.t;

public class b_2 extends b.a.t.e_2 {
    public b_2() { super("Facebook"); }

    @Override
    public boolean z() { return true; }
}
