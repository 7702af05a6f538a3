// Stand-in for Codename One's ScaleImageLabel: a Label showing an image.
package b.a.f;

public class g extends b.a.w.g0 {
    public g(b.a.w.b0 img) { g(img); }
}
