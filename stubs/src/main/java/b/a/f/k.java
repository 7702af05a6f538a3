// Stand-in for Codename One's SpanLabel: a Container holding one Label with the text.
package b.a.f;

public class k extends b.a.w.q {
    private final b.a.w.g0 label = new b.a.w.g0();

    public k(String text) { label.G6(text); e6(label); }

    public String h8() { return label.h6(); }
    /** The text's style. */
    public b.a.w.k1.g i8() { return label.K0(); }
    public void l8(String text) { label.G6(text); }
}
