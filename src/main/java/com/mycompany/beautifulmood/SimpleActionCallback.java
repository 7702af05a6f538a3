package com.mycompany.beautifulmood;

/**
 * Forwards each event to MoodPaletteEditor.savePalette for the owner it was created with (the
 * create screen's save button).
 */
final class SimpleActionCallback implements b.a.w.f1.b_2 {
  private final MoodPaletteEditor owner;

  private SimpleActionCallback(MoodPaletteEditor owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(MoodPaletteEditor owner) {
    return new SimpleActionCallback(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.savePalette();
  }
}
