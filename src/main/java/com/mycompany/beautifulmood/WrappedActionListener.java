/*
 * Forwards each received event, together with the DualPanelHost given at creation, to the static
 * DualPanelHost.onEvent.
 */
package com.mycompany.beautifulmood;

final class WrappedActionListener implements b.a.w.f1.b_2 {
	private final DualPanelHost owner;

	private WrappedActionListener(DualPanelHost owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(DualPanelHost owner) {
		return new WrappedActionListener(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		DualPanelHost.onEvent(owner, event);
	}
}
