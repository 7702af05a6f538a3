package com.mycompany.beautifulmood;

/**
 * Listener with no owner screen. It hides the captured view while the captured switch is off.
 */
final class TagAction implements b.a.w.f1.b_2 {
    private final b.a.w.q view;
    private final ToggleSwitch page;

    private TagAction(b.a.w.q view, ToggleSwitch page) {
        this.view = view;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(b.a.w.q view, ToggleSwitch page) {
        return new TagAction(view, page);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        view.X4(page.isOff());
    }
}
