package com.mycompany.beautifulmood;

/**
 * Forwards each event to MoodEntryScreen.showNotificationTimePicker together with the item captured when
 * the callback was made.
 */
final class MoodEntryButtonAction implements b.a.w.f1.b_2 {
  private final MoodEntryScreen owner;
  private final b.a.w.f item;

  private MoodEntryButtonAction(MoodEntryScreen owner, b.a.w.f item) {
    this.owner = owner;
    this.item = item;
  }

  public static b.a.w.f1.b_2 create(MoodEntryScreen owner, b.a.w.f item) {
    return new MoodEntryButtonAction(owner, item);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.showNotificationTimePicker(item);
  }
}
