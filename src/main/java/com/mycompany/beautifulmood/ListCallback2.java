/*
 * Adapts b_2 to a static RatingDialogs method. The instance fixed at creation is passed as the
 * first argument and the event as the second.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards each event with the bound RatingDialogs instance to RatingDialogs.declineRating.
 */
final class ListCallback2 implements b_2 {
    private final RatingDialogs owner;

    private ListCallback2(RatingDialogs owner) {
        this.owner = owner;
    }

    public static b_2 create(RatingDialogs owner) {
        return new ListCallback2(owner);
    }

    @Override
    public void p(a_2 event) {
        RatingDialogs.declineRating(this.owner, event);
    }
}
