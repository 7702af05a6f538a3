package com.mycompany.beautifulmood;

/**
 * Page-change listener that passes the old and new index, with its page and context, to
 * ActivityDialog.onGroupNameChanged.
 */
final class PageChangeListener implements b.a.w.f1.e_2 {
    private final ThemeSetting controller;
    private final b.a.w.y0 context;

    private PageChangeListener(ThemeSetting controller, b.a.w.y0 context) {
        this.controller = controller;
        this.context = context;
    }

    public static b.a.w.f1.e_2 create(ThemeSetting controller, b.a.w.y0 context) {
        return new PageChangeListener(controller, context);
    }

    @Override
    public void a(int oldIndex, int newIndex) {
        ActivityDialog.onGroupNameChanged(controller, context, oldIndex, newIndex);
    }
}
