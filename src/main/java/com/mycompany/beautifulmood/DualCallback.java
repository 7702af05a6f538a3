package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to TimePickerBuilder.selectAM, with both ColorToggle values
 * captured at creation, in constructor order.
 */
final class DualCallback implements b.a.w.f1.b_2 {
    private final TimePickerBuilder owner;
    private final ColorToggle first;
    private final ColorToggle second;

    private DualCallback(TimePickerBuilder owner, ColorToggle first, ColorToggle second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.b_2 create(TimePickerBuilder owner, ColorToggle first, ColorToggle second) {
        return new DualCallback(owner, first, second);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        TimePickerBuilder.selectAM(owner, first, second, evt);
    }
}
