package com.mycompany.beautifulmood;

/**
 * Click listener that opens its panel's activity selector through
 * MoodListPanel.openActivitySelector.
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
        panel.openActivitySelector();
    }
}
