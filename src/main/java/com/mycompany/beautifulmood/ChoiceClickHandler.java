/*
 * Adapts a click to a static call. create captures the dialog, tracker and chart entry once, and
 * every event p receives is forwarded with those same three objects, so an instance serves only
 * the pair it was built with.
 */
package com.mycompany.beautifulmood;

/**
 * Click listener that passes its captured dialog, tracker and entry, plus the event, to
 * ActivityDialog.onTrackerActivitySelected.
 */
final class ChoiceClickHandler implements b.a.w.f1.b_2 {

    private final ActivityDialog owner;
    private final ProgressTracker tracker;
    private final ChartEntry entry;

    private ChoiceClickHandler(ActivityDialog owner, ProgressTracker tracker, ChartEntry entry) {
        this.owner = owner;
        this.tracker = tracker;
        this.entry = entry;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, ProgressTracker tracker, ChartEntry entry) {
        return new ChoiceClickHandler(owner, tracker, entry);
    }

    @Override
    public void p(b.a.w.f1.a_2 ev) {
        ActivityDialog.onTrackerActivitySelected(owner, tracker, entry, ev);
    }
}
