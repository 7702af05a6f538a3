/*
 * Adapts an event callback to DualPanelHost.onSwitch and repeats, on every event, the switch,
 * layout and container fixed at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Event listener that passes the three values captured at creation to the screen's onSwitch on
 * each event.
 */
final class HabitActionListener implements b.a.w.f1.b_2 {
    private final DualPanelHost screen;
    private final ToggleSwitch store;
    private final b.a.w.m1.k layout;
    private final b.a.w.q container;

    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private HabitActionListener(
            DualPanelHost screen,
            ToggleSwitch store,
            b.a.w.m1.k layout,
            b.a.w.q container
    ) {
        this.screen = screen;
        this.store = store;
        this.layout = layout;
        this.container = container;
    }

    public static b.a.w.f1.b_2 create(
            DualPanelHost screen,
            ToggleSwitch store,
            b.a.w.m1.k layout,
            b.a.w.q container
    ) {
        return new HabitActionListener(screen, store, layout, container);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        // The event argument is not used, so every event makes the same call.
        screen.onSwitch(store, layout, container);
    }
}
