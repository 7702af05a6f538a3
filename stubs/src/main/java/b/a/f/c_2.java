// Stand-in for Codename One's ImageViewer: shows an image unzoomed and unpanned (zoom 1, offset 0,0).
package b.a.f;

public class c_2 extends b.a.w.n {
    private b.a.w.b0 image;

    public c_2() { }
    public c_2(b.a.w.b0 img) { image = img; }

    public int o6() { return 0; }
    public int p6() { return 0; }
    public float q6() { return 1f; }
    public void s6(b.a.w.b0 img) { image = img; }

    @Override protected String value() { return image == null ? null : "[image " + image.G() + "x" + image.x() + "]"; }
}
