package com.mycompany.beautifulmood;

final class PremiumAccountFormForwarder
implements b.a.w.f1.b_2 {
	private final PremiumAccountForm owner;

	private PremiumAccountFormForwarder(PremiumAccountForm owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(PremiumAccountForm owner) {
		return new PremiumAccountFormForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		PremiumAccountForm.access$800(this.owner, event);
	}
}
