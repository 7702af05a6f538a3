package com.mycompany.beautifulmood;

/**
 * Queues SettingsScreenStringTask with the two captured strings, first then second. Swapping the
 * fields swaps those arguments.
 */
final class SettingsActionHandler2
implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final String first;
    private final String second;

    private SettingsActionHandler2(SettingsScreen owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner, String first, String second) {
        return new SettingsActionHandler2(owner, first, second);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        b.a.w.t.e0().n(SettingsScreenStringTask.create(this.owner, this.first, this.second));
    }
}
