/*
 * Each event builds a month view from the captured screen, page, date, source and flag, and shows
 * it through the screen's app with an empty label; the event is ignored. Instances come only from
 * create, because the constructor is private.
 */
package com.mycompany.beautifulmood;

import b.a.w.y;
import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import java.util.Date;

/**
 * All fields are final and set once, so every event shows MainScreen.buildMonthView with the
 * same captured arguments.
 */
final class DateUpdateCallback implements b_2
{
    private final MainScreen owner;
    private final ReportPage item;
    private final Date date;
    private final y source;
    private final boolean enabled;

    private DateUpdateCallback(MainScreen owner, ReportPage item, Date date, y source, boolean enabled)
    {
        this.owner = owner;
        this.item = item;
        this.date = date;
        this.source = source;
        this.enabled = enabled;
    }

    public static b_2 create(MainScreen owner, ReportPage item, Date date, y source, boolean enabled)
    {
        return new DateUpdateCallback(owner, item, date, source, enabled);
    }

    @Override
    public void p(a_2 event)
    {
        // The month view is built anew on every event rather than reused.
        owner.app.showWithLabel(owner.buildMonthView(item, date, source, enabled), "");
    }
}
