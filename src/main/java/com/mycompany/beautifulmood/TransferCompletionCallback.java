/*
 * Defers a call to the static LineEditor.toggleMoveZoom until an event arrives, passing the editor
 * and two key/value pairs fixed through create. Each event repeats the call with the same captured
 * arguments. Any state change happens inside LineEditor, not in this callback.
 */
package com.mycompany.beautifulmood;

import b.a.w.f;
import b.a.w.q;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Carries two key/value pairs, A and B, forwarded with the event to LineEditor.toggleMoveZoom
 * in that order.
 */
final class TransferCompletionCallback implements b_2
{
    private final LineEditor owner;
    private final f keyA;
    private final q valueA;
    private final f keyB;
    private final q valueB;

    private TransferCompletionCallback(LineEditor owner, f keyA, q valueA, f keyB, q valueB)
    {
        this.owner = owner;
        this.keyA = keyA;
        this.valueA = valueA;
        this.keyB = keyB;
        this.valueB = valueB;
    }

    public static b_2 create(LineEditor owner, f keyA, q valueA, f keyB, q valueB)
    {
        return new TransferCompletionCallback(owner, keyA, valueA, keyB, valueB);
    }

    @Override
    public void p(a_2 event)
    {
        LineEditor.toggleMoveZoom(owner, keyA, valueA, keyB, valueB, event);
    }
}
