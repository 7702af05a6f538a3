/*
 * Connects a confirm event to one editor and one selector. The selector is captured once at
 * creation, so every event confirms against that same instance.
 */
package com.mycompany.beautifulmood;

import b.a.w.y0;

/**
 * Forwards each event to SpecificMoodEditor.confirmSelection together with the selector
 * captured at creation.
 */
final class SpecificMoodContextAction implements b.a.w.f1.b_2 {
  private final SpecificMoodEditor owner;
  private final y0 selector;

  private SpecificMoodContextAction(SpecificMoodEditor owner, y0 selector) {
    this.owner = owner;
    this.selector = selector;
  }

  public static b.a.w.f1.b_2 create(SpecificMoodEditor owner, y0 selector) {
    return new SpecificMoodContextAction(owner, selector);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    // The event is passed on along with the selector, so confirmSelection can use it.
    owner.confirmSelection(selector, event);
  }
}
