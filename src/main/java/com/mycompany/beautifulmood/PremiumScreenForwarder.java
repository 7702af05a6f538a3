/*
 * A listener that, on any callback, calls applyCouponCode on the PremiumScreen with seven UI
 * objects captured at creation. The event is ignored.
 */
package com.mycompany.beautifulmood;

final class PremiumScreenForwarder
implements b.a.w.f1.b_2 {
	private final PremiumScreen owner;

	private final b.a.w.f panel;

	private final b.a.w.y0 data;

	private final b.a.w.q list;

	private final b.a.w.f frame;

	private final b.a.w.q pane;

	private final b.a.w.q footer;

	private final b.a.w.g0 style;

	private PremiumScreenForwarder(PremiumScreen owner, b.a.w.f panel, b.a.w.y0 data, b.a.w.q list, b.a.w.f frame, b.a.w.q pane, b.a.w.q footer, b.a.w.g0 style) {
		this.owner = owner;
		this.panel = panel;
		this.data = data;
		this.list = list;
		this.frame = frame;
		this.pane = pane;
		this.footer = footer;
		this.style = style;
	}

	public static b.a.w.f1.b_2 create(PremiumScreen owner, b.a.w.f panel, b.a.w.y0 data, b.a.w.q list, b.a.w.f frame, b.a.w.q pane, b.a.w.q footer, b.a.w.g0 style) {
		return new PremiumScreenForwarder(owner, panel, data, list, frame, pane, footer, style);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		// The values go through in the exact order given to create. The two b.a.w.f and three
		// b.a.w.q arguments must match applyCouponCode's order, because the types would not catch
		// a swap.
		this.owner.applyCouponCode(this.panel, this.data, this.list, this.frame, this.pane, this.footer, this.style);
	}
}
