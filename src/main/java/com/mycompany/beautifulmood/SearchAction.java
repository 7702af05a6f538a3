package com.mycompany.beautifulmood;

/**
 * Listener that forwards the query, entry, index and count captured at creation, with the event,
 * to ActivityDialog.onGroupSelected. None of these values change afterwards.
 */
final class SearchAction implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final String query;
    private final ChartEntry view;
    private final int index;
    private final int count;

    private SearchAction(ActivityDialog owner, String query, ChartEntry view, int index, int count) {
        this.owner = owner;
        this.query = query;
        this.view = view;
        this.index = index;
        this.count = count;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, String query, ChartEntry view, int index, int count) {
        return new SearchAction(owner, query, view, index, count);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onGroupSelected(owner, query, view, index, count, event);
    }
}
