package com.mycompany.beautifulmood;

/**
 * Forwards every event to ToDoEditor.saveToDoIfNotBlank. Unlike ItemRefreshCallback, it binds no data.
 */
final class PageCallback implements b.a.w.f1.b_2 {
    private final ToDoEditor owner;

    private PageCallback(final ToDoEditor owner)
    {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(final ToDoEditor owner)
    {
        return new PageCallback(owner);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        ToDoEditor.saveToDoIfNotBlank(owner, CallbackEvent);
    }
}
