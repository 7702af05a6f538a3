/*
 * Connects a ChallengeController to a time picker and a form. The static applySelectedTime call
 * receives the owner first and the event last, with the captured values between them.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the panel and then the form, both captured at creation, to
 * ChallengeController.applySelectedTime.
 */
final class StatsActionHandler implements b.a.w.f1.b_2 {
	private final ChallengeController owner;
	private final TimePickerBuilder panel;
	private final b.a.w.f form;

	private StatsActionHandler(ChallengeController owner, TimePickerBuilder panel, b.a.w.f form) {
		this.owner = owner;
		this.panel = panel;
		this.form = form;
	}

	public static b.a.w.f1.b_2 create(ChallengeController owner, TimePickerBuilder panel, b.a.w.f form) {
		return new StatsActionHandler(owner, panel, form);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		ChallengeController.applySelectedTime(owner, panel, form, arg0);
	}
}
