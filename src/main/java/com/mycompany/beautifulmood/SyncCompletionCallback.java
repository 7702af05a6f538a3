package com.mycompany.beautifulmood;

import b.a.w.y0;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Adapts b_2 so that each event makes the listener captured at creation the owner's
 * calendarView.
 */
final class SyncCompletionCallback implements b_2
{
    private final AppController owner;
    private final y0 listener;

    private SyncCompletionCallback(AppController owner, y0 listener)
    {
        this.owner = owner;
        this.listener = listener;
    }

    public static b_2 create(AppController owner, y0 listener)
    {
        return new SyncCompletionCallback(owner, listener);
    }

    @Override
    public void p(a_2 event)
    {
        owner.calendarView = listener;
    }
}
