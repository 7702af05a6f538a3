package com.mycompany.beautifulmood;

/**
 * Runnable holding all four arguments for SettingsScreen.changeDarkMode, so the call can run later.
 * The values are fixed at creation and are not re-read when run.
 */
final class DelayedTaskRunner implements Runnable {
    private final SettingsScreen owner;
    private final boolean force;
    private final ToggleSwitch target;
    private final String message;

    private DelayedTaskRunner(SettingsScreen owner, boolean force, ToggleSwitch target, String message) {
        this.owner = owner;
        this.force = force;
        this.target = target;
        this.message = message;
    }

    public static Runnable create(SettingsScreen owner, boolean force, ToggleSwitch target, String message) {
        return new DelayedTaskRunner(owner, force, target, message);
    }

    @Override
    public void run() {
        owner.changeDarkMode(force, target, message);
    }
}
