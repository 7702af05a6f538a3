/*
 * Captures six values so that MoodEntryScreen.animateSecondRow can run later as a plain Runnable,
 * with exactly the arguments given to create.
 */
package com.mycompany.beautifulmood;

final class DelayedTask implements Runnable {
  private final MoodEntryScreen screen;
  private final ComponentPair pair;
  private final double amount;
  private final b.a.w.i1.i target;
  private final b.a.w.y host;
  private final int index;
  private DelayedTask(MoodEntryScreen screen, ComponentPair pair, double amount, b.a.w.i1.i target, b.a.w.y host, int index) {
    this.screen = screen;
    this.pair = pair;
    this.amount = amount;
    this.target = target;
    this.host = host;
    this.index = index;
  }
  public static Runnable create(MoodEntryScreen screen, ComponentPair pair, double amount, b.a.w.i1.i target, b.a.w.y host, int index) {
    return new DelayedTask(screen, pair, amount, target, host, index);
  }
  /**
   * Nothing is recomputed at run time: the screen receives the same pair, amount, target, host and
   * index, in the constructor's order.
   */
  @Override
  public void run() {
    screen.animateSecondRow(pair, amount, target, host, index);
  }
}
