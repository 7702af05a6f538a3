// Stand-in for Codename One's ShareService: a named share target (a Command) offered when native share is missing; the Display here always shares natively, so nothing is kept.
package b.a.t;

public abstract class e_2 extends b.a.w.m {
    protected e_2(String name) { super(name); }

    public void E(b.a.w.y f) { }

    /** Whether the target can share an image; none by default. */
    public boolean z() { return false; }

    public void C(String path,String mime) { }

    public void D(String msg) { }
}
