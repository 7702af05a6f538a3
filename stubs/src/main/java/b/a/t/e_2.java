// Stand-in for Codename One's ShareService: a named share target (a Command) holding the message, image and form to share.
package b.a.t;

public abstract class e_2 extends b.a.w.m {
    private String message;
    private String image;
    private String mimeType;
    private b.a.w.y originalForm;

    protected e_2(String name) { super(name); }

    public void E(b.a.w.y f) { originalForm = f; }

    /** Whether the target can share an image; none by default. */
    public boolean z() { return false; }

    public void C(String path,String mime) {
        image = path;
        mimeType = mime;
    }

    public void D(String msg) { message = msg; }
}
