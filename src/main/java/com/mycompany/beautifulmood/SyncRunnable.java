/*
 * Defers a call to the entry screen's method until the runnable is run; each run repeats that call
 * on the screen captured by create.
 */
package com.mycompany.beautifulmood;

/**
 * Wraps the entry screen's closeAndSetNotificationTime as a Runnable.
 */
final class SyncRunnable implements Runnable {
  private final MoodEntryScreen screen;

  private SyncRunnable(MoodEntryScreen entryScreen) {
    screen = entryScreen;
  }

  public static Runnable create(MoodEntryScreen entryScreen) {
    return new SyncRunnable(entryScreen);
  }

  @Override
  public void run() {
    screen.closeAndSetNotificationTime();
  }
}
