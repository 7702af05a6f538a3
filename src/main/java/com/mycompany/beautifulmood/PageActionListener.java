package com.mycompany.beautifulmood;

/**
 * Forwards each event, together with the controller and page captured at creation, to
 * MainScreen.lambda$createForm$2.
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
        MainScreen.lambda$createForm$2(controller, page, evt);
    }
}
