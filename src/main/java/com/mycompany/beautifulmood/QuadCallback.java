package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to ActivityDialog.onValueDefaultConfirmed. The entry, three
 * toggles and object captured at creation go in constructor order, with the event last.
 */
final class QuadCallback implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final ChartEntry entry;
    private final ColorToggle first;
    private final ColorToggle second;
    private final ColorToggle third;
    private final b.a.w.y0 paint;

    private QuadCallback(ActivityDialog owner, ChartEntry entry, ColorToggle first, ColorToggle second, ColorToggle third, b.a.w.y0 paint) {
        this.owner = owner;
        this.entry = entry;
        this.first = first;
        this.second = second;
        this.third = third;
        this.paint = paint;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, ChartEntry entry, ColorToggle first, ColorToggle second, ColorToggle third, b.a.w.y0 paint) {
        return new QuadCallback(owner, entry, first, second, third, paint);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ActivityDialog.onValueDefaultConfirmed(owner, entry, first, second, third, paint, evt);
    }
}
