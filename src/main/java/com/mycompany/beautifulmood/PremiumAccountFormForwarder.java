/*
 * A listener that calls changePasswordLater on the PremiumGate given to create whenever it fires,
 * ignoring the event.
 */
package com.mycompany.beautifulmood;

final class PremiumAccountFormForwarder
implements b.a.w.f1.b_2 {
	private final PremiumGate owner;

	private PremiumAccountFormForwarder(PremiumGate owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(PremiumGate owner) {
		return new PremiumAccountFormForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		this.owner.changePasswordLater();
	}
}
