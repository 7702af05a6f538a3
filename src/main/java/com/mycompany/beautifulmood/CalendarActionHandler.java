package com.mycompany.beautifulmood;

/**
 * Both values are fixed at creation and passed with each event, start first, to
 * PremiumGate.togglePasswordField.
 */
final class CalendarActionHandler implements b.a.w.f1.b_2 {
	private final PremiumGate owner;
	private final b.a.w.y0 startValue;
	private final b.a.w.y0 endValue;

	private CalendarActionHandler(PremiumGate owner, b.a.w.y0 startValue, b.a.w.y0 endValue) {
		this.owner = owner;
		this.startValue = startValue;
		this.endValue = endValue;
	}

	public static b.a.w.f1.b_2 create(PremiumGate owner, b.a.w.y0 startValue, b.a.w.y0 endValue) {
		return new CalendarActionHandler(owner, startValue, endValue);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.togglePasswordField(startValue, endValue);
	}
}
