// Stand-in for Codename One's ShareButton: a Button that shares its text through the Display when tapped.
package b.a.f;

public class h extends b.a.w.f {
    private String textToShare;

    /**
     * Only text is shared, with a null image, whereas Codename One's ShareButton can also share an
     * image set on it.
     */
    public h() { O6(evt -> b.a.w.t.e0().L1(textToShare, null, "text/plain", new b.a.w.g1.h(I0(), J0(), Y1(), Z0()))); }

    public void s7(String text) { textToShare = text; }
}
