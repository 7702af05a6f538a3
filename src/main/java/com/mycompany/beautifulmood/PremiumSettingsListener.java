package com.mycompany.beautifulmood;

/**
 * Binds a habit controller and an activity record to one action listener, so every event reaches
 * openHabitEditor with that same record.
 */
final class PremiumSettingsListener implements b.a.w.f1.b_2 {
  private final HabitListController controller;
  private final ActivityRecord record;
  private PremiumSettingsListener(HabitListController habitController, ActivityRecord activityRecord) {
    controller = habitController;
    record = activityRecord;
  }
  public static b.a.w.f1.b_2 create(final HabitListController habitController, final ActivityRecord activityRecord) {
    return new PremiumSettingsListener(habitController, activityRecord);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    HabitListController.openHabitEditor(controller, record, event);
  }
}
