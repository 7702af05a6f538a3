package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Keeps the screen, the container and the list fixed at creation. MoodWheelScreen.handleBack receives them
 * in that order, followed by the event.
 */
final class SelectionCallback implements b.a.w.f1.b_2 {
    private final MoodWheelScreen owner;
    private final b.a.w.q selector;
    private final ArrayList items;

    private SelectionCallback(final MoodWheelScreen owner, final b.a.w.q selector, final ArrayList items)
    {
        this.owner = owner;
        this.selector = selector;
        this.items = items;
    }

    public static b.a.w.f1.b_2 create(final MoodWheelScreen owner, final b.a.w.q selector, final ArrayList items)
    {
        return new SelectionCallback(owner, selector, items);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        MoodWheelScreen.handleBack(owner, selector, items, CallbackEvent);
    }
}
