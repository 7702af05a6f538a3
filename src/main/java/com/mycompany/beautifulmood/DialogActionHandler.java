/*
 * On each event, wraps the owner and switch in a ToggleStateRunnable and hands it to
 * b.a.w.t.e0().n instead of calling the screen directly.
 */
package com.mycompany.beautifulmood;

/**
 * Queues SettingsScreen.applyLocalNotifications for its ToggleSwitch on the EDT.
 */
final class DialogActionHandler implements b.a.w.f1.b_2 {
	private final SettingsScreen owner;
	private final ToggleSwitch dialog;

	private DialogActionHandler(SettingsScreen owner, ToggleSwitch dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public static b.a.w.f1.b_2 create(SettingsScreen owner, ToggleSwitch dialog) {
		return new DialogActionHandler(owner, dialog);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		// The event is not passed on; the runnable gets only the screen and switch captured at
		// creation.
		b.a.w.t.e0().n(ToggleStateRunnable.create(owner, dialog));
	}
}
