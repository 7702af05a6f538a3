/*
 * A listener that calls openPremiumLogIn on the SettingsScreen given to create whenever it fires,
 * ignoring the event.
 */
package com.mycompany.beautifulmood;

final class SettingsPrimaryForwarder
implements b.a.w.f1.b_2 {
	private final SettingsScreen owner;

	private SettingsPrimaryForwarder(SettingsScreen owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(SettingsScreen owner) {
		return new SettingsPrimaryForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		this.owner.openPremiumLogIn();
	}
}
