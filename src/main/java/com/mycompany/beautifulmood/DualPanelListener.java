/*
 * A listener that, on any callback, calls choose on the DualPanelHost with two ColorToggle objects
 * and two b.a.w.q containers captured at creation.
 */
package com.mycompany.beautifulmood;

final class DualPanelListener
implements b.a.w.f1.b_2 {
	private final DualPanelHost owner;

	private final ColorToggle first;

	private final ColorToggle second;

	private final b.a.w.q firstContainer;

	private final b.a.w.q secondContainer;

	private DualPanelListener(DualPanelHost owner, ColorToggle first, ColorToggle second, b.a.w.q firstContainer, b.a.w.q secondContainer) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.firstContainer = firstContainer;
		this.secondContainer = secondContainer;
	}

	public static b.a.w.f1.b_2 create(DualPanelHost owner, ColorToggle first, ColorToggle second, b.a.w.q firstContainer, b.a.w.q secondContainer) {
		return new DualPanelListener(owner, first, second, firstContainer, secondContainer);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		// The event is ignored. The toggles go first and the containers after, each in the order
		// given to create.
		this.owner.choose(this.first, this.second, this.firstContainer, this.secondContainer);
	}
}
