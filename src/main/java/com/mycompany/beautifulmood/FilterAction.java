package com.mycompany.beautifulmood;

/**
 * Listener that passes the captured editor and series, with the event, to
 * SpecificMoodEditor.openAddDialog.
 */
final class FilterAction implements b.a.w.f1.b_2 {
    private final SpecificMoodEditor owner;
    private final b.a.w.y0 series;

    private FilterAction(SpecificMoodEditor owner, b.a.w.y0 series) {
        this.owner = owner;
        this.series = series;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor owner, b.a.w.y0 series) {
        return new FilterAction(owner, series);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.openAddDialog(series, event);
    }
}
