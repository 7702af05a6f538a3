package com.mycompany.beautifulmood;

/**
 * The push message is fixed at creation; running it later opens the app from that message.
 */
final class NoteSaveRunnable implements Runnable {
  private final AppController2 screen;
  private final String note;

  private NoteSaveRunnable(AppController2 noteScreen, String noteText) {
    screen = noteScreen;
    note = noteText;
  }

  public static Runnable create(AppController2 noteScreen, String noteText) {
    return new NoteSaveRunnable(noteScreen, noteText);
  }

  @Override
  public void run() {
    AppController2.openFromPush(screen, note);
  }
}
