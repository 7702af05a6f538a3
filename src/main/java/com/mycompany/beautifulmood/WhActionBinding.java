/*
 * Wraps one RatingDialogs so that its static writeSuggestion can serve as a b.a.w.f1.b_2 handler.
 */
package com.mycompany.beautifulmood;

/**
 * Passes its RatingDialogs and each event to RatingDialogs.writeSuggestion.
 */
final class WhActionBinding implements b.a.w.f1.b_2 {
    private final RatingDialogs dialogs;
    
    private WhActionBinding(RatingDialogs dialogs) {
        this.dialogs = dialogs;
    }
    
    public static b.a.w.f1.b_2 create(RatingDialogs dialogs) {
        return new WhActionBinding(dialogs);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        // Static call: the stored dialogs instance is passed explicitly, and the handler adds no
        // logic of its own.
        RatingDialogs.writeSuggestion(this.dialogs, event);
    }
}
