package com.mycompany.beautifulmood;

/**
 * Forwards each event to SettingsScreen.restoreFromFile together with the exporter captured at
 * creation.
 */
final class ItemActionCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen owner;
  private final JournalExporter item;

  private ItemActionCallback(SettingsScreen owner, JournalExporter item) {
    this.owner = owner;
    this.item = item;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen owner, JournalExporter item) {
    return new ItemActionCallback(owner, item);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.restoreFromFile(item);
  }
}
