/*
 * Shows the rating screen over a given form when RatingDialogs reports it as due, and otherwise
 * does nothing.
 */
package com.mycompany.beautifulmood;

/**
 * One-time prompts shown over the month screen after a mood was saved.
 */
public class TipsManager {
    AppController app;

    public TipsManager(AppController app) {
        this.app = app;
    }

    // At most one prompt: the rating screen, once it is due.
    public void showTips(b.a.w.y form) {
        // A new RatingDialogs is built on each call, so no dialog object is kept between calls.
        RatingDialogs dialogs = new RatingDialogs(app);
        if (dialogs.shouldShowRating()) {
            dialogs.showRatingScreen(form);
        }
    }
}
