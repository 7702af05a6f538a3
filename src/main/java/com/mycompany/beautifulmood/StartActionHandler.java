/*
 * Listener bound to one PremiumScreen. Each event, whose argument is discarded, calls
 * startFreeTrial with no arguments.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event to PremiumScreen.startFreeTrial for its owner.
 */
final class StartActionHandler implements b.a.w.f1.b_2 {
	private final PremiumScreen owner;

	private StartActionHandler(PremiumScreen owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(PremiumScreen owner) {
		return new StartActionHandler(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.startFreeTrial();
	}
}
