package com.mycompany.beautifulmood;

/**
 * Forwards each event to DialogBuilder.closeCurrent for its owner (showAlertWithTitle's "Got it!" button).
 */
final class AlertActionHandler implements b.a.w.f1.b_2 {
	private final DialogBuilder owner;

	private AlertActionHandler(DialogBuilder owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(DialogBuilder owner) {
		return new AlertActionHandler(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.closeCurrent();
	}
}
