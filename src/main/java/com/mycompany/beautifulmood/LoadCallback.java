package com.mycompany.beautifulmood;

/**
 * Passes the exporter and source fixed at creation, with each event, to the owner's
 * showRestoreOptions handler.
 */
final class LoadCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen owner;
  private final JournalExporter listener;
  private final b.a.w.f source;

  private LoadCallback(SettingsScreen owner, JournalExporter listener, b.a.w.f source) {
    this.owner = owner;
    this.listener = listener;
    this.source = source;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen owner, JournalExporter listener, b.a.w.f source) {
    return new LoadCallback(owner, listener, source);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.showRestoreOptions(listener, source);
  }
}
