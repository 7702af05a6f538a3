package com.mycompany.beautifulmood;

/**
 * Runnable that passes the captured screen and the fixed flag to MainScreen.handleFlag.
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
      MainScreen.handleFlag(panel, flag);
   }
}
