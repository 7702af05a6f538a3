package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards each completion event to MoodRestorer.onFileChosen with the restorer captured at
 * creation.
 */
final class DeleteCompletionCallback implements b_2
{
    private final MoodRestorer owner;

    private DeleteCompletionCallback(MoodRestorer owner)
    {
        this.owner = owner;
    }

    public static b_2 create(MoodRestorer owner)
    {
        return new DeleteCompletionCallback(owner);
    }

    @Override
    public void p(a_2 event)
    {
        MoodRestorer.onFileChosen(owner, event);
    }
}
