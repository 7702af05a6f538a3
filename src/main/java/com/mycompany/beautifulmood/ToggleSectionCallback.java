package com.mycompany.beautifulmood;

/**
 * Keeps the two buttons, group and panel captured at creation and forwards them with the event to
 * ToggleSection.toggleSectionHidden. The argument order firstButton, group, secondButton, panel must
 * match that method.
 */
final class ToggleSectionCallback implements b.a.w.f1.b_2 {
    private final ToggleSection owner;
    private final b.a.w.f firstButton;
    private final ActivityGroup group;
    private final b.a.w.f secondButton;
    private final b.a.w.q panel;

    private ToggleSectionCallback(ToggleSection owner, b.a.w.f firstButton, ActivityGroup group, b.a.w.f secondButton, b.a.w.q panel) {
        this.owner = owner;
        this.firstButton = firstButton;
        this.group = group;
        this.secondButton = secondButton;
        this.panel = panel;
    }

    public static b.a.w.f1.b_2 create(ToggleSection owner, b.a.w.f firstButton, ActivityGroup group, b.a.w.f secondButton, b.a.w.q panel) {
        return new ToggleSectionCallback(owner, firstButton, group, secondButton, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ToggleSection.toggleSectionHidden(owner, firstButton, group, secondButton, panel, event);
    }
}
