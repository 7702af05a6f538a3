/*
 * A listener that forwards every callback, event included, to the static
 * NavigationMenu.onChangeColors with the menu given to create.
 */
package com.mycompany.beautifulmood;

final class NavigationMenuForwarder
implements b.a.w.f1.b_2 {
	private final NavigationMenu owner;

	private NavigationMenuForwarder(NavigationMenu owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(NavigationMenu owner) {
		return new NavigationMenuForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		NavigationMenu.onChangeColors(this.owner, event);
	}
}
