package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Runs the owner's saveAndClose step with the two lists it was given. The lists are kept by
 * reference, so later changes to them are seen.
 */
final class DeferredPostRunnable implements Runnable {
  private final MoodEntryScreen owner;
  private final ArrayList first;
  private final ArrayList second;

  private DeferredPostRunnable(MoodEntryScreen owner, ArrayList first, ArrayList second) {
    this.owner = owner;
    this.first = first;
    this.second = second;
  }

  public static Runnable create(MoodEntryScreen owner, ArrayList first, ArrayList second) {
    return new DeferredPostRunnable(owner, first, second);
  }

  @Override
  public void run() {
    owner.saveAndClose(first, second);
  }
}
