package com.mycompany.beautifulmood;

/**
 * Runnable that calls SettingsScreen.deleteAccount later with the owner and the two strings fixed
 * at creation.
 */
final class SettingsScreenStringTask implements Runnable {
    private final SettingsScreen owner;
    private final String first;
    private final String second;

    private SettingsScreenStringTask(SettingsScreen owner, String first, String second) {
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    public static Runnable create(SettingsScreen owner, String first, String second) {
        return new SettingsScreenStringTask(owner, first, second);
    }

    @Override
    public void run() {
        owner.deleteAccount(first, second);
    }
}
