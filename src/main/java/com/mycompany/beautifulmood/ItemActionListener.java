/*
 * A listener that passes each callback, with its event, to the static
 * HabitListController.enableFromMenu. It also passes the controller, the ActivityRecord and the
 * b.a.w.g0 value it has held since creation.
 */
package com.mycompany.beautifulmood;

final class ItemActionListener
implements b.a.w.f1.b_2 {
	private final HabitListController owner;

	private final ActivityRecord menu;

	private final b.a.w.g0 style;

	private ItemActionListener(HabitListController owner, ActivityRecord menu, b.a.w.g0 style) {
		this.owner = owner;
		this.menu = menu;
		this.style = style;
	}

	public static b.a.w.f1.b_2 create(HabitListController owner, ActivityRecord menu, b.a.w.g0 style) {
		return new ItemActionListener(owner, menu, style);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		HabitListController.enableFromMenu(this.owner, this.menu, this.style, event);
	}
}
