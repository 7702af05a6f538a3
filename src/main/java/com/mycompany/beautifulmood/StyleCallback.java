/*
 * Event callback that passes the model captured by create to the calendar form. It does not
 * forward the event itself.
 */
package com.mycompany.beautifulmood;

/**
 * Same binding as StylePanelCallback, but it forwards to confirmKeywordFilter instead of
 * applyKeywordFilter.
 */
final class StyleCallback implements b.a.w.f1.b_2 {
    private final CalendarForm owner;
    /**
     * Held by reference, so the form sees the model's state at event time, not at creation.
     */
    private final b.a.w.y0 model;

    private StyleCallback(final CalendarForm owner, final b.a.w.y0 model)
    {
        this.owner = owner;
        this.model = model;
    }

    public static b.a.w.f1.b_2 create(final CalendarForm owner, final b.a.w.y0 model)
    {
        return new StyleCallback(owner, model);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.confirmKeywordFilter(model);
    }
}
