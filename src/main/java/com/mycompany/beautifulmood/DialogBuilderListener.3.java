package com.mycompany.beautifulmood;

/**
 * Binds one DialogBuilder and passes it with each event to DialogBuilder.handleEvent.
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
        DialogBuilder.handleEvent(this.builder, event);
    }
}
