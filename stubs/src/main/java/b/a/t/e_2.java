// Stand-in for Codename One's ShareService: a named share target (a Command) that keeps the message and image handed to it and, when chosen, shares them through the Display.
package b.a.t;

public abstract class e_2 extends b.a.w.m {
    private String message, image, mime;

    protected e_2(String name) { super(name); }

    public void E(b.a.w.y f) { }

    /** Whether the target can share an image; none by default. */
    public boolean z() { return false; }

    public void C(String path,String mime) { image = path; this.mime = mime; }

    public void D(String msg) { message = msg; }

    @Override
    public void p(b.a.w.f1.a_2 evt) { b.a.w.t.e0().share(name() + ": " + message, z() ? image : null, mime); }
}
