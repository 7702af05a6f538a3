/*
 * A listener that, on each callback, builds a new LineEditor from the screen's app field and calls
 * showHelp on it.
 */
package com.mycompany.beautifulmood;

final class SettingsSecondaryForwarder
implements b.a.w.f1.b_2 {
	private final SettingsScreen owner;

	private SettingsSecondaryForwarder(SettingsScreen owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(SettingsScreen owner) {
		return new SettingsSecondaryForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		new LineEditor(this.owner.app).showHelp();
	}
}
