package com.mycompany.beautifulmood;

/**
 * Listener that forwards the query, entry, index and count captured at creation, with the event,
 * to PromptController.runSearch. None of these values change afterwards.
 */
final class SearchAction implements b.a.w.f1.b_2 {
    private final PromptController owner;
    private final String query;
    private final ChartEntry view;
    private final int index;
    private final int count;

    private SearchAction(PromptController owner, String query, ChartEntry view, int index, int count) {
        this.owner = owner;
        this.query = query;
        this.view = view;
        this.index = index;
        this.count = count;
    }

    public static b.a.w.f1.b_2 create(PromptController owner, String query, ChartEntry view, int index, int count) {
        return new SearchAction(owner, query, view, index, count);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PromptController.runSearch(owner, query, view, index, count, event);
    }
}
