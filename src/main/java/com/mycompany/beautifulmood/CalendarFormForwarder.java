/*
 * A listener that turns any b.a.w.f1.b_2 callback into a call to handleSwipe on the CalendarForm
 * given to create, ignoring the event.
 */
package com.mycompany.beautifulmood;

final class CalendarFormForwarder
implements b.a.w.f1.b_2 {
	private final CalendarForm owner;

	private CalendarFormForwarder(CalendarForm owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(CalendarForm owner) {
		return new CalendarFormForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		this.owner.handleSwipe();
	}
}
