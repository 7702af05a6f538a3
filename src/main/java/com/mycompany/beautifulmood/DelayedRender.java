/*
 * Runnable that defers MoodEntryScreen.animateFirstRow, so the call can be queued now and executed
 * later. It captures the pair, scale, item, panel and count when made.
 */
package com.mycompany.beautifulmood;

import b.a.w.y;
import b.a.w.i1.i;

final class DelayedRender implements Runnable {
  private final MoodEntryScreen owner;
  private final ComponentPair pair;
  private final double scale;
  private final i item;
  private final y panel;
  private final int count;

  private DelayedRender(MoodEntryScreen owner,
                        ComponentPair pair, double scale, i item,
                        y panel, int count) {
    this.owner = owner;
    this.pair = pair;
    this.scale = scale;
    this.item = item;
    this.panel = panel;
    this.count = count;
  }

  public static Runnable create(MoodEntryScreen owner,
                                ComponentPair pair, double scale, i item,
                                y panel, int count) {
    return new DelayedRender(owner, pair, scale, item, panel, count);
  }

  @Override
  public void run() {
    // scale and count are the copied values. The other arguments are references, so any changes
    // made to those objects after creation are what the animation sees.
    owner.animateFirstRow(pair, scale, item, panel, count);
  }
}
