/*
 * Passes each event, with the tracker, builder and key captured by create, to the static
 * ProgressTracker.handleResult. The callback holds no other state and does nothing else, so any
 * effect of an event happens in ProgressTracker.
 */
package com.mycompany.beautifulmood;

import b.a.w.f;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

final class RefreshCompletionCallback implements b_2
{
    private final ProgressTracker owner;
    private final TimePickerBuilder data;
    private final f key;

    private RefreshCompletionCallback(ProgressTracker owner, TimePickerBuilder data, f key)
    {
        this.owner = owner;
        this.data = data;
        this.key = key;
    }

    public static b_2 create(ProgressTracker owner, TimePickerBuilder data, f key)
    {
        return new RefreshCompletionCallback(owner, data, key);
    }

    @Override
    public void p(a_2 event)
    {
        ProgressTracker.handleResult(owner, data, key, event);
    }
}
