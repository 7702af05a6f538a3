package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import java.util.ArrayList;

/**
 * Passes each event to ActivityDialog.onGroupsOkClicked with the captured list, range, entry and
 * flag. The list is kept by reference, while enabled is a value fixed at creation.
 */
final class TrackingCallback implements b_2 {
    private final ActivityDialog owner;
    private final ArrayList list;
    private final b.a.w.q range;
    private final ChartEntry settings;
    private final boolean enabled;

    private TrackingCallback(ActivityDialog owner, ArrayList list, b.a.w.q range, ChartEntry settings, boolean enabled) {
        this.owner = owner;
        this.list = list;
        this.range = range;
        this.settings = settings;
        this.enabled = enabled;
    }

    public static b_2 create(ActivityDialog owner, ArrayList list, b.a.w.q range, ChartEntry settings, boolean enabled) {
        return new TrackingCallback(owner, list, range, settings, enabled);
    }

    @Override
    public void p(a_2 event) {
        ActivityDialog.onGroupsOkClicked(this.owner, this.list, this.range, this.settings, this.enabled, event);
    }
}
