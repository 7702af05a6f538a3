/*
 * SettingsScreen listener that calls confirmLogOut on every event; it ignores the event argument
 * and holds no other state.
 */
package com.mycompany.beautifulmood;

/**
 * Calls SettingsScreen.confirmLogOut on the owner.
 */
final class SettingsResetHandler implements b.a.w.f1.b_2 {
	private final SettingsScreen owner;

	private SettingsResetHandler(SettingsScreen owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(SettingsScreen owner) {
		return new SettingsResetHandler(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.confirmLogOut();
	}
}
