package com.mycompany.beautifulmood;

/**
 * Forwards each event to SettingsScreen.showTextSizeDialog with the index copied at creation.
 */
final class IndexedActionCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen owner;
  private final int index;

  private IndexedActionCallback(SettingsScreen owner, int index) {
    this.owner = owner;
    this.index = index;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen owner, int index) {
    return new IndexedActionCallback(owner, index);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.showTextSizeDialog(index);
  }
}
