/*
 * A Runnable that passes the ChallengeController, container and b.a.w.f captured by create to the
 * static ChallengeController.showReadyDialog. This lets the call be queued as a task.
 */
package com.mycompany.beautifulmood;

final class DeferredRun
implements Runnable {
	private final ChallengeController owner;

	private final b.a.w.q container;

	private final b.a.w.f form;

	private DeferredRun(ChallengeController owner, b.a.w.q container, b.a.w.f form) {
		this.owner = owner;
		this.container = container;
		this.form = form;
	}

	public static Runnable create(ChallengeController owner, b.a.w.q container, b.a.w.f form) {
		return new DeferredRun(owner, container, form);
	}

	@Override
	public void run() {
		ChallengeController.showReadyDialog(this.owner, this.container, this.form);
	}
}
