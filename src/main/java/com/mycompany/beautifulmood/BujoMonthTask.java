/*
 * A Runnable that defers a call to finishBackup on the BujoMonthScreen passed to create until it
 * is run.
 */
package com.mycompany.beautifulmood;

final class BujoMonthTask
implements Runnable {
	private final BujoMonthScreen owner;

	private BujoMonthTask(BujoMonthScreen owner) {
		this.owner = owner;
	}

	public static Runnable create(BujoMonthScreen owner) {
		return new BujoMonthTask(owner);
	}

	@Override
	public void run() {
		this.owner.finishBackup();
	}
}
