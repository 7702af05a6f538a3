package com.mycompany.beautifulmood;

/**
 * Forwards the event, with the view state and entry captured at creation, to
 * PromptEntryController.applyViewState.
 */
final class ChallengeCallback
implements b.a.w.f1.b_2 {
    private final PromptEntryController owner;
    private final ViewState state;
    private final ChartEntry entry;

    private ChallengeCallback(PromptEntryController owner, ViewState state, ChartEntry entry) {
        this.owner = owner;
        this.state = state;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(PromptEntryController owner, ViewState state, ChartEntry entry) {
        return new ChallengeCallback(owner, state, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PromptEntryController.applyViewState(this.owner, this.state, this.entry, event);
    }
}
