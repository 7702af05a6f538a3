package com.mycompany.beautifulmood;

/**
 * Runnable that passes the fixed flag to the captured screen's runSetup.
 */
final class MainScreenFlagRunnable implements Runnable {
   private final MainScreen panel;
   private final boolean flag;

   private MainScreenFlagRunnable(final MainScreen screen, final boolean flag) {
      this.panel = screen;
      this.flag = flag;
   }

   public static Runnable create(final MainScreen screen, final boolean flag) {
      return new MainScreenFlagRunnable(screen, flag);
   }

   @Override
   public void run() {
      panel.runSetup(flag);
   }
}
