/*
 * A listener that forwards each callback, with its event, to the static
 * TimeAndWeekSettings.choose24HourClock. It also passes the settings owner and the ColorToggle
 * captured at creation.
 */
package com.mycompany.beautifulmood;

final class TimeAndWeekForwarder
implements b.a.w.f1.b_2 {
	private final TimeAndWeekSettings owner;

	private final ColorToggle target;

	private TimeAndWeekForwarder(TimeAndWeekSettings owner, ColorToggle target) {
		this.owner = owner;
		this.target = target;
	}

	public static b.a.w.f1.b_2 create(TimeAndWeekSettings owner, ColorToggle target) {
		return new TimeAndWeekForwarder(owner, target);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		TimeAndWeekSettings.choose24HourClock(this.owner, this.target, event);
	}
}
