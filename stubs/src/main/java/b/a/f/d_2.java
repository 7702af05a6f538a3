// Stand-in for Codename One's InfiniteProgress: a spinner component; d6 shows it in a non-blocking Dialog and returns that Dialog.
package b.a.f;

public class d_2 extends b.a.w.n {
    public d_2() { }

    public b.a.w.s d6() {
        b.a.w.s dialog = new b.a.w.s("");
        dialog.e6(this);
        dialog.Aa();
        return dialog;
    }
}
