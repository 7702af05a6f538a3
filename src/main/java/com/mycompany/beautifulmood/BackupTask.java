/*
 * A Runnable that, when run, calls BackupManager.enableBackupsAfterImport with the AppController
 * given to create.
 */
package com.mycompany.beautifulmood;

final class BackupTask
implements Runnable {
	private final AppController app;

	private BackupTask(AppController app) {
		this.app = app;
	}

	public static Runnable create(AppController app) {
		return new BackupTask(app);
	}

	@Override
	public void run() {
		BackupManager.enableBackupsAfterImport(this.app);
	}
}
