/*
 * Created through the static create factory; the private constructor stores each argument
 * unchanged. p ignores the event object, so every event makes the same call with the same captured
 * references.
 */
package com.mycompany.beautifulmood;

/**
 * Captures eight values at creation and passes them, in the order of create's parameters, to
 * BujoMonthScreen.retryThemeDownload. ratio and count stay fixed after creation.
 */
final class GradientListenerAdapter implements b.a.w.f1.b_2 {
    private final BujoMonthScreen owner;
    private final float ratio;
    /**
     * panel, source, frame and both colors are held by reference, so changes made to those objects
     * after creation are seen when p runs.
     */
    private final b.a.w.q panel;
    private final ObjectDefinition source;
    private final int count;
    private final b.a.w.y colorA;
    private final b.a.w.f frame;
    private final b.a.w.y colorB;
    private GradientListenerAdapter(BujoMonthScreen owner, float ratio, b.a.w.q panel, ObjectDefinition source, int count, b.a.w.y colorA, b.a.w.f frame, b.a.w.y colorB) {
        this.owner = owner;
        this.ratio = ratio;
        this.panel = panel;
        this.source = source;
        this.count = count;
        this.colorA = colorA;
        this.frame = frame;
        this.colorB = colorB;
    }
    public static b.a.w.f1.b_2 create(BujoMonthScreen owner, float ratio, b.a.w.q panel, ObjectDefinition source, int count, b.a.w.y colorA, b.a.w.f frame, b.a.w.y colorB) {
        return new GradientListenerAdapter(owner, ratio, panel, source, count, colorA, frame, colorB);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.retryThemeDownload(ratio, panel, source, count, colorA, frame, colorB);
    }
}
