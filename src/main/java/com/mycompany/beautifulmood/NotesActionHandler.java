/*
 * Binds a ChartController to a Callback and a boolean fixed at creation. Each event reaches the
 * four-argument static handleEvent, with the event placed last.
 */
package com.mycompany.beautifulmood;

final class NotesActionHandler implements b.a.w.f1.b_2 {
	private final ChartController owner;
	private final Callback screen;
	private final boolean flag;

	private NotesActionHandler(ChartController owner, Callback screen, boolean flag) {
		this.owner = owner;
		this.screen = screen;
		this.flag = flag;
	}

	public static b.a.w.f1.b_2 create(ChartController owner, Callback screen, boolean flag) {
		return new NotesActionHandler(owner, screen, flag);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		ChartController.handleEvent(owner, screen, flag, arg0);
	}
}
