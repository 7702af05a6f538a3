package com.mycompany.beautifulmood;

/**
 * Single-target adapter: each event goes to the builder's onDialogAction, with nothing added or
 * filtered.
 */
final class DialogBuilderListener implements b.a.w.f1.b_2 {
    private final DialogBuilder builder;

    private DialogBuilderListener(DialogBuilder builder) {
        this.builder = builder;
    }

    public static b.a.w.f1.b_2 create(DialogBuilder builder) {
        return new DialogBuilderListener(builder);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.builder.onDialogAction(event);
    }
}
