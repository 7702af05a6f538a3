package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;
import b.a.w.q;

/**
 * Holds the report page, both toggles, both views and the name fixed at creation. It hands them,
 * on each event, to ReportPage.selectByWeekday.
 */
final class ReportPageEventForwarder implements b_2 {
    private final ReportPage owner;
    private final ColorToggle first;
    private final ColorToggle second;
    private final q firstQuery;
    private final q secondQuery;
    private final String name;

    private ReportPageEventForwarder(ReportPage owner, ColorToggle first, ColorToggle second, q firstQuery, q secondQuery, String name) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.firstQuery = firstQuery;
        this.secondQuery = secondQuery;
        this.name = name;
    }

    public static b_2 create(ReportPage owner, ColorToggle first, ColorToggle second, q firstQuery, q secondQuery, String name) {
        return new ReportPageEventForwarder(owner, first, second, firstQuery, secondQuery, name);
    }

    @Override
    public void p(a_2 event) {
        owner.selectByWeekday(first, second, firstQuery, secondQuery, name);
    }
}
