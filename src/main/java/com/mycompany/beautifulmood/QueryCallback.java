package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Forwards each event to SettingsScreen.setSectionExpanded with both buttons and the section.
 * The order must stay first, range, second.
 */
final class QueryCallback implements b_2 {
    private final SettingsScreen owner;
    private final b.a.w.f first;
    private final b.a.w.q range;
    private final b.a.w.f second;

    private QueryCallback(SettingsScreen owner, b.a.w.f first, b.a.w.q range, b.a.w.f second) {
        this.owner = owner;
        this.first = first;
        this.range = range;
        this.second = second;
    }

    public static b_2 create(SettingsScreen owner, b.a.w.f first, b.a.w.q range, b.a.w.f second) {
        return new QueryCallback(owner, first, range, second);
    }

    @Override
    public void p(a_2 event) {
        this.owner.setSectionExpanded(!this.first.M2(), this.range, this.first, this.second);
    }
}
