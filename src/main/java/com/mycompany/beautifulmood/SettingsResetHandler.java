package com.mycompany.beautifulmood;

/**
 * Calls the SettingsScreen.handleEvent overload that takes only the owner and the event.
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
		SettingsScreen.handleEvent(owner, arg0);
	}
}
