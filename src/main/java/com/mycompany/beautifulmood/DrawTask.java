/*
 * Wraps one call of MoodEntryScreen.animateThirdRow as a Runnable, with all of its arguments fixed
 * at creation, so the call can be handed off and later run with the same two pairs, layout, form
 * and index.
 */
package com.mycompany.beautifulmood;

final class DrawTask implements Runnable {

    private final MoodEntryScreen screen;
    private final ComponentPair firstPair;
    private final ComponentPair secondPair;
    private final b.a.w.i1.i layout;
    private final b.a.w.y form;
    private final int index;

    private DrawTask(MoodEntryScreen screen, ComponentPair firstPair, ComponentPair secondPair, b.a.w.i1.i layout, b.a.w.y form, int index) {
        this.screen = screen;
        this.firstPair = firstPair;
        this.secondPair = secondPair;
        this.layout = layout;
        this.form = form;
        this.index = index;
    }

    /**
     * The constructor is private, so create is the only way to build a task.
     */
    public static Runnable create(MoodEntryScreen screen, ComponentPair firstPair, ComponentPair secondPair, b.a.w.i1.i layout, b.a.w.y form, int index) {
        return new DrawTask(screen, firstPair, secondPair, layout, form, index);
    }

    @Override
    public void run() {
        screen.animateThirdRow(firstPair, secondPair, layout, form, index);
    }
}
