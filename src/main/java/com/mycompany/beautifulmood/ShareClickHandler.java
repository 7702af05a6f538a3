package com.mycompany.beautifulmood;

/**
 * Forwards clicks to TimeAndWeekSettings.chooseWeekStartsSunday, passing the settings object and toggle given
 * to create. The private constructor makes create the only way to build one.
 */
final class ShareClickHandler implements b.a.w.f1.b_2 {

    private final TimeAndWeekSettings handler;
    private final ColorToggle target;

    private ShareClickHandler(TimeAndWeekSettings handler, ColorToggle target) {
        this.handler = handler;
        this.target = target;
    }

    public static b.a.w.f1.b_2 create(TimeAndWeekSettings handler, ColorToggle target) {
        return new ShareClickHandler(handler, target);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        TimeAndWeekSettings.chooseWeekStartsSunday(handler, target, event);
    }
}
