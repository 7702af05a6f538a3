package com.mycompany.beautifulmood;

/**
 * Keeps the screen and three data objects fixed at creation and passes them, in this order, with
 * each event to the owner's PaletteScreen.openPaletteEditor.
 */
final class SyncCallback implements b.a.w.f1.b_2 {
  private final PaletteScreen owner;
  private final b.a.w.y screen;
  private final ObjectDefinition dataA;
  private final ThemeChooser dataB;
  private final ReportPage dataC;

  private SyncCallback(PaletteScreen owner, b.a.w.y screen, ObjectDefinition dataA, ThemeChooser dataB, ReportPage dataC) {
    this.owner = owner;
    this.screen = screen;
    this.dataA = dataA;
    this.dataB = dataB;
    this.dataC = dataC;
  }

  /**
   * Stores the arguments as given and does not check them for null.
   */
  public static b.a.w.f1.b_2 create(PaletteScreen owner, b.a.w.y screen, ObjectDefinition dataA, ThemeChooser dataB, ReportPage dataC) {
    return new SyncCallback(owner, screen, dataA, dataB, dataC);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.openPaletteEditor(screen, dataA, dataB, dataC);
  }
}
