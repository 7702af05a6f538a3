package com.mycompany.beautifulmood;

/**
 * Runnable that passes the captured toggle to the screen's applyLocalNotifications when run.
 */
final class ToggleStateRunnable implements Runnable {
   private final SettingsScreen game;
   private final ToggleSwitch state;

   private ToggleStateRunnable(final SettingsScreen screen, final ToggleSwitch toggle) {
      this.game = screen;
      this.state = toggle;
   }

   public static Runnable create(final SettingsScreen screen, final ToggleSwitch toggle) {
      return new ToggleStateRunnable(screen, toggle);
   }

   @Override
   public void run() {
      game.applyLocalNotifications(state);
   }
}
