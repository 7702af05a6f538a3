/*
 * Action listener for an ImageCleaner. Unlike the handlers that drop the event, this one passes
 * the event argument through as well.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards the ToggleSwitch captured at creation, with each event, to ImageCleaner.onToggleChanged.
 */
final class HeaderActionHandler implements b.a.w.f1.b_2 {
	private final ImageCleaner owner;
	private final ToggleSwitch dialog;

	private HeaderActionHandler(ImageCleaner owner, ToggleSwitch dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	public static b.a.w.f1.b_2 create(ImageCleaner owner, ToggleSwitch dialog) {
		return new HeaderActionHandler(owner, dialog);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.onToggleChanged(dialog, arg0);
	}
}
