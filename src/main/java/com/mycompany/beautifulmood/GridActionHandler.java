/*
 * Routes each action event to the static DualPanelHost.handleEvent, together with the owning host
 * and the button captured at creation.
 */
package com.mycompany.beautifulmood;

final class GridActionHandler implements b.a.w.f1.b_2 {
	private final DualPanelHost owner;
	private final b.a.w.m1.k button;

	private GridActionHandler(DualPanelHost owner, b.a.w.m1.k button) {
		this.owner = owner;
		this.button = button;
	}

	public static b.a.w.f1.b_2 create(DualPanelHost owner, b.a.w.m1.k button) {
		return new GridActionHandler(owner, button);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		DualPanelHost.handleEvent(owner, button, arg0);
	}
}
