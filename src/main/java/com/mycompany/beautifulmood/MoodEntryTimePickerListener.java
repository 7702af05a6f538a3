/*
 * Binds a MoodEntryScreen, a TimePickerBuilder and a b.a.w.f button into one listener. Each call
 * to p leads to screen.applyEntryTime, and the event is never read.
 */
package com.mycompany.beautifulmood;

/**
 * Keeps the picker and the button given at creation and passes both to applyEntryTime.
 */
final class MoodEntryTimePickerListener implements b.a.w.f1.b_2 {
    private final MoodEntryScreen screen;
    private final TimePickerBuilder picker;
    private final b.a.w.f button;

    private MoodEntryTimePickerListener(MoodEntryScreen screen, TimePickerBuilder picker, b.a.w.f button) {
        this.screen = screen;
        this.picker = picker;
        this.button = button;
    }

    /**
     * picker and button are kept by reference, so their state when the event fires is what
     * applyEntryTime sees.
     */
    public static b.a.w.f1.b_2 create(MoodEntryScreen screen, TimePickerBuilder picker, b.a.w.f button) {
        return new MoodEntryTimePickerListener(screen, picker, button);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.screen.applyEntryTime(this.picker, this.button);
    }
}
