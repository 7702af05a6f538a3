package com.mycompany.beautifulmood;

/**
 * Binds a panel and a habit. Each event edits the habit through MoodListPanel.editItem.
 */
final class ItemCallback implements b.a.w.f1.b_2 {
  private final MoodListPanel panel;
  private final Habit habit;
  private ItemCallback(MoodListPanel panel, Habit habit) {
    this.panel = panel;
    this.habit = habit;
  }
  public static b.a.w.f1.b_2 create(MoodListPanel panel, Habit habit) {
    return new ItemCallback(panel, habit);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    panel.editItem(habit);
  }
}
