/*
 * Lets a TimePickerBuilder handle an action event. It captures two ColorToggle instances at
 * creation and calls a static method that also takes the owner and the event.
 */
package com.mycompany.beautifulmood;

/**
 * Passes both toggles, first before second, with each event to TimePickerBuilder.selectPM.
 */
final class MenuActionHandler implements b.a.w.f1.b_2 {
	private final TimePickerBuilder owner;
	private final ColorToggle first;
	private final ColorToggle second;

	private MenuActionHandler(TimePickerBuilder owner, ColorToggle first, ColorToggle second) {
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	public static b.a.w.f1.b_2 create(TimePickerBuilder owner, ColorToggle first, ColorToggle second) {
		return new MenuActionHandler(owner, first, second);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		TimePickerBuilder.selectPM(owner, first, second, arg0);
	}
}
