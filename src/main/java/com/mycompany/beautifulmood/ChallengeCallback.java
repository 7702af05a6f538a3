/*
 * Event adapter whose only state is the three references given to create. Each call to p passes
 * them and the event on unchanged, so the dialog always receives the same state and entry objects
 * that were captured.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the event, with the view state and entry captured at creation, to
 * ActivityDialog.onViewStateActivitySelected.
 */
final class ChallengeCallback
implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final ViewState state;
    private final ChartEntry entry;

    private ChallengeCallback(ActivityDialog owner, ViewState state, ChartEntry entry) {
        this.owner = owner;
        this.state = state;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, ViewState state, ChartEntry entry) {
        return new ChallengeCallback(owner, state, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onViewStateActivitySelected(this.owner, this.state, this.entry, event);
    }
}
