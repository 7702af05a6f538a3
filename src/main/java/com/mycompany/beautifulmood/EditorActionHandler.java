/*
 * Lets ActivityReport handle an action event using state fixed when the listener was built: two
 * color toggles, their two views and a text value, all held in final fields.
 */
package com.mycompany.beautifulmood;

/**
 * Passes the toggles and views, each first before second, to ActivityReport.selectDirect.
 */
final class EditorActionHandler implements b.a.w.f1.b_2 {
	private final ActivityReport owner;
	private final ColorToggle first;
	private final ColorToggle second;
	private final b.a.w.q firstView;
	private final b.a.w.q secondView;
	/**
	 * Passed as the last argument to selectDirect. The event itself is never forwarded, so the
	 * call depends only on the captured values.
	 */
	private final String text;

	private EditorActionHandler(ActivityReport owner, ColorToggle first, ColorToggle second, b.a.w.q firstView, b.a.w.q secondView, String text) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.firstView = firstView;
		this.secondView = secondView;
		this.text = text;
	}

	public static b.a.w.f1.b_2 create(ActivityReport owner, ColorToggle first, ColorToggle second, b.a.w.q firstView, b.a.w.q secondView, String text) {
		return new EditorActionHandler(owner, first, second, firstView, secondView, text);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.selectDirect(first, second, firstView, secondView, text);
	}
}
