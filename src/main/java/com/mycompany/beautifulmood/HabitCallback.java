package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the captured habit, to the captured list panel's deleteToDo.
 */
final class HabitCallback implements b.a.w.f1.b_2 {
   private final MoodListPanel history;
   private final Habit state;

   private HabitCallback(final MoodListPanel listPanel, final Habit habit) {
      this.history = listPanel;
      this.state = habit;
   }

   public static b.a.w.f1.b_2 create(final MoodListPanel listPanel, final Habit habit) {
      return new HabitCallback(listPanel, habit);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      history.deleteToDo(state);
   }
}
