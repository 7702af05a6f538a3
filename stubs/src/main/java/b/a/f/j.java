// Stand-in for Codename One's SpanButton: a Container whose one Button holds the text and is the lead, so a tap anywhere fires its listeners.
package b.a.f;

public class j extends b.a.w.q {
    private final b.a.w.f button = new b.a.w.f();

    public j(String text) { button.G6(text); e6(button); T7(button); }

    public void e8(b.a.w.f1.b_2 l) { button.O6(l); }
    /** The text's style. */
    public b.a.w.k1.g i8() { return button.K0(); }
    public void m8(String text) { button.G6(text); }
}
