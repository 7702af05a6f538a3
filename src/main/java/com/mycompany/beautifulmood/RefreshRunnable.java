package com.mycompany.beautifulmood;

/**
 * Runnable that calls MoodEntryScreen.access$2500 for its captured screen.
 */
final class RefreshRunnable implements Runnable {

    private final MoodEntryScreen owner;

    private RefreshRunnable(MoodEntryScreen owner) {
        this.owner = owner;
    }

    public static Runnable create(MoodEntryScreen owner) {
        return new RefreshRunnable(owner);
    }

    @Override
    public void run() {
        MoodEntryScreen.access$2500(owner);
    }
}
