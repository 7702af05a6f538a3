package com.mycompany.beautifulmood;

/**
 * Binds a panel and one habit. Each event reaches the panel's openJournal with that habit.
 */
final class MoodListPanelListener implements b.a.w.f1.b_2 {
    private final MoodListPanel panel;
    private final Habit habit;
    
    private MoodListPanelListener(MoodListPanel panel, Habit habit) {
        this.panel = panel;
        this.habit = habit;
    }
    
    public static b.a.w.f1.b_2 create(MoodListPanel panel, Habit habit) {
        return new MoodListPanelListener(panel, habit);
    }
    
    @Override
    public void p(b.a.w.f1.a_2 event) {
        this.panel.openJournal(this.habit);
    }
}
