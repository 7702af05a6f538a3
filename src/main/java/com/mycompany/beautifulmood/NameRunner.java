/*
 * A Runnable that, when run, passes the stored AppController2 and name string to the static
 * AppController2.openFromLocalNotification.
 */
package com.mycompany.beautifulmood;

final class NameRunner
implements Runnable {
	private final AppController2 owner;

	private final String name;

	private NameRunner(AppController2 owner, String name) {
		this.owner = owner;
		this.name = name;
	}

	public static Runnable create(AppController2 owner, String name) {
		return new NameRunner(owner, name);
	}

	@Override
	public void run() {
		AppController2.openFromLocalNotification(this.owner, this.name);
	}
}
