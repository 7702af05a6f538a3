package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the spinner, chart entry, toggle, query and enabled flag at creation. Each event goes
 * to NumericSpinner.incrementEntryValue (one step up) with them. enabled is copied as a value, so later changes
 * elsewhere are not seen here.
 */
final class ActivityCallback implements b_2 {
    private final NumericSpinner owner;
    private final ChartEntry entry;
    private final ColorToggle config;
    private final b.a.w.y0 query;
    private final boolean enabled;

    private ActivityCallback(NumericSpinner owner, ChartEntry entry, ColorToggle config, b.a.w.y0 query, boolean enabled) {
        this.owner = owner;
        this.entry = entry;
        this.config = config;
        this.query = query;
        this.enabled = enabled;
    }

    public static b_2 create(NumericSpinner owner, ChartEntry entry, ColorToggle config, b.a.w.y0 query, boolean enabled) {
        return new ActivityCallback(owner, entry, config, query, enabled);
    }

    @Override
    public void p(a_2 event) {
        NumericSpinner.incrementEntryValue(this.owner, this.entry, this.config, this.query, this.enabled, event);
    }
}
