package com.mycompany.beautifulmood;

/**
 * The enabled value is fixed at creation and passed with each event to
 * BujoMonthScreen.changeMonth.
 */
final class ToggleActionHandler implements b.a.w.f1.b_2 {
	private final BujoMonthScreen owner;
	private final boolean enabled;

	private ToggleActionHandler(BujoMonthScreen owner, boolean enabled) {
		this.owner = owner;
		this.enabled = enabled;
	}

	public static b.a.w.f1.b_2 create(BujoMonthScreen owner, boolean enabled) {
		return new ToggleActionHandler(owner, enabled);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.changeMonth(enabled);
	}
}
