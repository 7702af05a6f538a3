/*
 * Created through the static create factory. Unlike the plain forwarders, it also hands the event
 * object to the static handler, along with the owner, so the handler can read it.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards events to MoodPanel.saveWheelPreferenceAndClose with the ToggleSwitch captured at creation.
 */
final class ModelListenerAdapter implements b.a.w.f1.b_2 {
    private final MoodPanel owner;
    private final ToggleSwitch model;
    private ModelListenerAdapter(MoodPanel owner, ToggleSwitch model) {
        this.owner = owner;
        this.model = model;
    }
    public static b.a.w.f1.b_2 create(MoodPanel owner, ToggleSwitch model) {
        return new ModelListenerAdapter(owner, model);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        MoodPanel.saveWheelPreferenceAndClose(owner, model, evt);
    }
}
