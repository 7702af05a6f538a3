/*
 * Action listener for a SettingsScreen. The b.a.w.g0 captured at creation is the only argument
 * passed on, and the event is ignored.
 */
package com.mycompany.beautifulmood;

/**
 * Calls SettingsScreen.showEditSecretKeyDialog with its group argument.
 */
final class SettingsActionHandler implements b.a.w.f1.b_2 {
	private final SettingsScreen owner;
	private final b.a.w.g0 group;

	private SettingsActionHandler(SettingsScreen owner, b.a.w.g0 group) {
		this.owner = owner;
		this.group = group;
	}

	public static b.a.w.f1.b_2 create(SettingsScreen owner, b.a.w.g0 group) {
		return new SettingsActionHandler(owner, group);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.showEditSecretKeyDialog(group);
	}
}
