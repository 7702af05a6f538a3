package com.mycompany.beautifulmood;

/**
 * Binds one view to the editor, so each event calls closePage with that view and the event.
 */
final class DisplayCallback implements b.a.w.f1.b_2 {
    private final SpecificMoodEditor owner;
    private final b.a.w.y0 view;

    private DisplayCallback(final SpecificMoodEditor owner, final b.a.w.y0 view)
    {
        this.owner = owner;
        this.view = view;
    }

    public static b.a.w.f1.b_2 create(final SpecificMoodEditor owner, final b.a.w.y0 view)
    {
        return new DisplayCallback(owner, view);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.closePage(view, CallbackEvent);
    }
}
