package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards each completion event to ColorSyncHelper.handleResult with the helper captured at
 * creation.
 */
final class DeleteCompletionCallback implements b_2
{
    private final ColorSyncHelper owner;

    private DeleteCompletionCallback(ColorSyncHelper owner)
    {
        this.owner = owner;
    }

    public static b_2 create(ColorSyncHelper owner)
    {
        return new DeleteCompletionCallback(owner);
    }

    @Override
    public void p(a_2 event)
    {
        ColorSyncHelper.handleResult(owner, event);
    }
}
