package com.mycompany.beautifulmood;

/**
 * When run, calls finishClosing on the owner captured at creation.
 */
final class DeferredRefreshTask implements Runnable {
  private final MoodEntryScreen owner;

  private DeferredRefreshTask(MoodEntryScreen owner) {
    this.owner = owner;
  }

  public static Runnable create(MoodEntryScreen owner) {
    return new DeferredRefreshTask(owner);
  }

  @Override
  public void run() {
    owner.finishClosing();
  }
}
