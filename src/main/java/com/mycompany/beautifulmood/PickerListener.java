/*
 * Two-int callback for a MoodPanel; it reaches the panel through a static method that also takes
 * the b.a.w.u0 captured at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the value and both event ints, unchanged, to MoodPanel.onSliderMoved.
 */
final class PickerListener implements b.a.w.f1.e_2 {
	private final MoodPanel owner;
	private final b.a.w.u0 value;

	private PickerListener(MoodPanel owner, b.a.w.u0 value) {
		this.owner = owner;
		this.value = value;
	}

	public static b.a.w.f1.e_2 create(MoodPanel owner, b.a.w.u0 value) {
		return new PickerListener(owner, value);
	}

	@Override
	public void a(int arg0, int arg1) {
		MoodPanel.onSliderMoved(owner, value, arg0, arg1);
	}
}
