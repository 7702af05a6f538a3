/*
 * Adapter that lets a CalendarForm act as an action listener; the event argument is ignored and
 * only the owner is kept.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to CalendarForm.showKeywordFilter for its owner.
 */
final class CounterActionHandler implements b.a.w.f1.b_2 {
	private final CalendarForm owner;

	private CounterActionHandler(CalendarForm owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(CalendarForm owner) {
		return new CounterActionHandler(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.showKeywordFilter();
	}
}
