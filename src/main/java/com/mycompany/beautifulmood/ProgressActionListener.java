/*
 * Adapts the two-int callback of e_2 to ChartController.handleEvent, passing on the page, button,
 * title and message captured at creation, together with both ints unchanged, on each call.
 */
package com.mycompany.beautifulmood;

final class ProgressActionListener implements b.a.w.f1.e_2 {

    private final b.a.w.y0 page;
    private final b.a.w.f button;
    private final String title;
    private final String message;

    private ProgressActionListener(b.a.w.y0 page, b.a.w.f button, String title, String message) {
        this.page = page;
        this.button = button;
        this.title = title;
        this.message = message;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static b.a.w.f1.e_2 create(b.a.w.y0 page, b.a.w.f button, String title, String message) {
        return new ProgressActionListener(page,button,title,message);
    }

    @Override
    public void a(int a, int b) {
        ChartController.handleEvent(page,button,title,message,a,b);
    }
}
