package com.mycompany.beautifulmood;

/**
 * Runnable wrapper that calls MoodRestorer.runRestore for the owner given at creation.
 */
final class RunnableTask implements Runnable {
  private final MoodRestorer owner;

  private RunnableTask(MoodRestorer owner) {
    this.owner = owner;
  }

  public static Runnable create(MoodRestorer owner) {
    return new RunnableTask(owner);
  }

  @Override
  public void run() {
    MoodRestorer.runRestore(owner);
  }
}
