package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the settings screen, the toggle switch and the title at creation. Every event is passed
 * with them to SettingsScreen.enableToggleSetting.
 */
final class StringCallback2 implements b_2 {
    private final SettingsScreen owner;
    private final ToggleSwitch group;
    private final String title;

    private StringCallback2(SettingsScreen owner, ToggleSwitch group, String title) {
        this.owner = owner;
        this.group = group;
        this.title = title;
    }

    public static b_2 create(SettingsScreen owner, ToggleSwitch group, String title) {
        return new StringCallback2(owner, group, title);
    }

    @Override
    public void p(a_2 event) {
        this.owner.enableToggleSetting(this.group, this.title);
    }
}
