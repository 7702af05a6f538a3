package com.mycompany.beautifulmood;

/**
 * Deferred task that calls MoodEntryScreen.handleBack(false) for the screen fixed at creation.
 */
final class MoodEntryScreenTask implements Runnable {
  private final MoodEntryScreen target;
  private MoodEntryScreenTask(MoodEntryScreen target) {
    this.target = target;
  }
  
  public static Runnable create(MoodEntryScreen target) {
    return new MoodEntryScreenTask(target);
  }

  @Override
  public void run() {
    target.handleBack(false);
  }
}
