/*
 * A listener that forwards every callback, event included, to the static
 * ActivityDialog.onFormActivitySelected. It also passes the dialog, the CalendarForm and the
 * ChartEntry captured at creation.
 */
package com.mycompany.beautifulmood;

final class TripleEventForwarder
implements b.a.w.f1.b_2 {
	private final ActivityDialog owner;

	private final CalendarForm state;

	private final ChartEntry handler;

	private TripleEventForwarder(ActivityDialog owner, CalendarForm state, ChartEntry handler) {
		this.owner = owner;
		this.state = state;
		this.handler = handler;
	}

	public static b.a.w.f1.b_2 create(ActivityDialog owner, CalendarForm state, ChartEntry handler) {
		return new TripleEventForwarder(owner, state, handler);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		ActivityDialog.onFormActivitySelected(this.owner, this.state, this.handler, event);
	}
}
