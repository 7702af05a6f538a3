package com.mycompany.beautifulmood;

/**
 * Keeps the form and one model fixed at creation, so each event reaches applyKeywordFilter with
 * that model.
 */
final class StylePanelCallback implements b.a.w.f1.b_2 {
    private final CalendarForm owner;
    private final b.a.w.y0 model;

    private StylePanelCallback(final CalendarForm owner, final b.a.w.y0 model)
    {
        this.owner = owner;
        this.model = model;
    }

    public static b.a.w.f1.b_2 create(final CalendarForm owner, final b.a.w.y0 model)
    {
        return new StylePanelCallback(owner, model);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.applyKeywordFilter(model);
    }
}
