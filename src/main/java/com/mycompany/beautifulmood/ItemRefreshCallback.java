package com.mycompany.beautifulmood;

/**
 * Keeps the editor and the prompt selector fixed at creation, so every event reaches
 * ToDoEditor.clearPrompt ("No Prompt") with both.
 */
final class ItemRefreshCallback implements b.a.w.f1.b_2 {
    private final ToDoEditor owner;
    private final b.a.f.j data;

    private ItemRefreshCallback(final ToDoEditor owner, final b.a.f.j data)
    {
        this.owner = owner;
        this.data = data;
    }

    public static b.a.w.f1.b_2 create(final ToDoEditor owner,final b.a.f.j data)
    {
        return new ItemRefreshCallback(owner,data);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        ToDoEditor.clearPrompt(owner, data, CallbackEvent);
    }
}
