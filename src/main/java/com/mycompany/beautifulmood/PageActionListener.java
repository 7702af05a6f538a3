package com.mycompany.beautifulmood;

/**
 * On each event, shows the page captured at creation through the controller's app.showFull.
 */
final class PageActionListener implements b.a.w.f1.b_2 {
    private final MainScreen controller;
    private final b.a.w.y page;

    private PageActionListener(MainScreen controller, b.a.w.y page) {
        this.controller = controller;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(MainScreen controller, b.a.w.y page) {
        return new PageActionListener(controller, page);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        controller.app.showFull(page, true, false, false, "");
    }
}
