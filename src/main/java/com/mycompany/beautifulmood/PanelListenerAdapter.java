package com.mycompany.beautifulmood;

final class PanelListenerAdapter implements b.a.w.f1.b_2 {
    private final ToDoEditor owner;
    private final Callback item;
    private final b.a.f.j context;
    private PanelListenerAdapter(ToDoEditor owner, Callback item, b.a.f.j context) {
        this.owner = owner;
        this.item = item;
        this.context = context;
    }
    public static b.a.w.f1.b_2 create(ToDoEditor owner, Callback item, b.a.f.j context) {
        return new PanelListenerAdapter(owner, item, context);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ToDoEditor.selectPrompt(owner, item, context, evt);
    }
}
