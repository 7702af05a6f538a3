/*
 * Wraps one MoodEntryScreen so that its handleBack, with the argument fixed to true, can run
 * wherever a Runnable is accepted.
 */
package com.mycompany.beautifulmood;

/**
 * Runnable that calls MoodEntryScreen.handleBack(true) for its captured screen.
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
        owner.handleBack(true);
    }
}
