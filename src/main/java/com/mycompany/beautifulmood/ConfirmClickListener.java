package com.mycompany.beautifulmood;

/**
 * Click listener that passes its panel and the event to MoodListPanel.handleConfirm.
 */
final class ConfirmClickListener implements b.a.w.f1.b_2 {
    private final MoodListPanel panel;

    private ConfirmClickListener(MoodListPanel panel) {
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(MoodListPanel panel) {
        return new ConfirmClickListener(panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        MoodListPanel.handleConfirm(panel, ev);
    }
}
