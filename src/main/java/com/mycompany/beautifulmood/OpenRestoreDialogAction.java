package com.mycompany.beautifulmood;

/**
 * Runs MoodRestorer.openBackupBrowser for the owning MoodRestorer. It takes no arguments and captures
 * only the owner.
 */
final class OpenRestoreDialogAction implements Runnable {
    private final MoodRestorer owner;

    private OpenRestoreDialogAction(MoodRestorer owner) {
        this.owner = owner;
    }

    public static Runnable create(MoodRestorer owner) {
        return new OpenRestoreDialogAction(owner);
    }

    @Override
    public void run() {
        MoodRestorer.openBackupBrowser(owner);
    }
}
