package com.mycompany.beautifulmood;

/**
 * Passes its RatingDialogs and each event to RatingDialogs.handleEvent.
 */
final class RatingDialogsListener implements b.a.w.f1.b_2 {
    private final RatingDialogs dialogs;
    
    private RatingDialogsListener(RatingDialogs dialogs) {
        this.dialogs = dialogs;
    }
    
    public static b.a.w.f1.b_2 create(RatingDialogs dialogs) {
        return new RatingDialogsListener(dialogs);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        RatingDialogs.handleEvent(this.dialogs, event);
    }
}
