/*
 * Defers a call to the static AppController2.showMainScreen and holds both of its arguments until
 * run. Build it only through create, because the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Carries both the controller and the screen into AppController2.showMainScreen when run.
 */
final class DeferredJournalTask implements Runnable {
  private final AppController2 owner;
  private final MainScreen screen;

  private DeferredJournalTask(AppController2 owner, MainScreen screen) {
    this.owner = owner;
    this.screen = screen;
  }

  public static Runnable create(AppController2 owner, MainScreen screen) {
    return new DeferredJournalTask(owner, screen);
  }

  @Override
  public void run() {
    // Each run makes the same call with the same owner and screen pair.
    AppController2.showMainScreen(owner, screen);
  }
}
