package com.mycompany.beautifulmood;

/**
 * Forwards each event to MoodListPanel.openShare along with the item and message fixed at
 * creation.
 */
final class NamedItemCallback implements b.a.w.f1.b_2 {
  private final MoodListPanel owner;
  private final Callback item;
  private final String name;

  private NamedItemCallback(MoodListPanel owner, Callback item, String name) {
    this.owner = owner;
    this.item = item;
    this.name = name;
  }

  public static b.a.w.f1.b_2 create(MoodListPanel owner, Callback item, String name) {
    return new NamedItemCallback(owner, item, name);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.openShare(item, name);
  }
}
