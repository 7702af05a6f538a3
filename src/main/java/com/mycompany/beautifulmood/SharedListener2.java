/*
 * A listener with no state, shared as a single instance. Every callback passes its event to
 * WhatsNewPanels.openInstagram.
 */
package com.mycompany.beautifulmood;

final class SharedListener2
implements b.a.w.f1.b_2 {
	private static final SharedListener2 INSTANCE = new SharedListener2();

	private SharedListener2() {
	}

	public static b.a.w.f1.b_2 getInstance() {
		return INSTANCE;
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		WhatsNewPanels.openInstagram(event);
	}
}
