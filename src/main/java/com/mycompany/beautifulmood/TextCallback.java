package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to the owner's selectDayWith. The two toggles, two objects and
 * text captured at creation go in constructor order.
 */
final class TextCallback implements b.a.w.f1.b_2 {
    private final ActivityReport owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final b.a.w.q paintA;
    private final b.a.w.q paintB;
    private final String text;

    private TextCallback(ActivityReport owner, ColorToggle first, ColorToggle second, b.a.w.q paintA, b.a.w.q paintB, String text) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.paintA = paintA;
        this.paintB = paintB;
        this.text = text;
    }

    public static b.a.w.f1.b_2 create(ActivityReport owner, ColorToggle first, ColorToggle second, b.a.w.q paintA, b.a.w.q paintB, String text) {
        return new TextCallback(owner, first, second, paintA, paintB, text);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.selectDayWith(first, second, paintA, paintB, text);
    }
}
