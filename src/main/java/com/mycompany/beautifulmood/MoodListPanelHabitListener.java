package com.mycompany.beautifulmood;

/**
 * Binds one Habit at creation, so each event reaches MoodListPanel.confirmDeleteMood with that
 * habit.
 */
final class MoodListPanelHabitListener
  implements b.a.w.f1.b_2
{
  private final MoodListPanel owner;
  
  private final Habit habit;
  private MoodListPanelHabitListener(MoodListPanel moodListPanel, Habit habit)
  {
    this.owner = moodListPanel;
    this.habit = habit;
  }
  
  public static b.a.w.f1.b_2 create( MoodListPanel moodListPanel,  Habit habit)
  {
    return new MoodListPanelHabitListener(moodListPanel, habit);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    this.owner.confirmDeleteMood(this.habit);
  }
}
