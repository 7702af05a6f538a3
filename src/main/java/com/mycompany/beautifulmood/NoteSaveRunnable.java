package com.mycompany.beautifulmood;

/**
 * The note text is fixed at creation, so running later saves that text, not a newer one.
 */
final class NoteSaveRunnable implements Runnable {
  private final NoteScreen screen;
  private final String note;

  private NoteSaveRunnable(NoteScreen noteScreen, String noteText) {
    screen = noteScreen;
    note = noteText;
  }

  public static Runnable create(NoteScreen noteScreen, String noteText) {
    return new NoteSaveRunnable(noteScreen, noteText);
  }

  @Override
  public void run() {
    screen.saveNote(note);
  }
}
