package com.mycompany.beautifulmood;

/**
 * Carries the rating slider so that RatingDialogs.submitRating receives the exact slider this listener was created
 * with.
 */
final class RatingDialogsListener implements b.a.w.f1.b_2 {
    private final RatingDialogs dialogs;
    private final b.a.w.u0 dialog;

    private RatingDialogsListener(RatingDialogs dialogs, b.a.w.u0 dialog) {
        this.dialogs = dialogs;
        this.dialog = dialog;
    }

    public static b.a.w.f1.b_2 create(RatingDialogs dialogs, b.a.w.u0 dialog) {
        return new RatingDialogsListener(dialogs, dialog);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        RatingDialogs.submitRating(this.dialogs, this.dialog, event);
    }
}
