/*
 * A listener whose callback, whatever the event, calls closeCurrent on the DialogBuilder passed to
 * create.
 */
package com.mycompany.beautifulmood;

final class DialogBuilderForwarder
implements b.a.w.f1.b_2 {
	private final DialogBuilder owner;

	private DialogBuilderForwarder(DialogBuilder owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(DialogBuilder owner) {
		return new DialogBuilderForwarder(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		this.owner.closeCurrent();
	}
}
