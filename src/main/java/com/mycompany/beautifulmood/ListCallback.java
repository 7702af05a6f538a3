package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Keeps the given list by reference, not a copy, so changes made to it before an event are seen by
 * restoreFromAutomaticBackup.
 */
final class ListCallback implements b.a.w.f1.b_2 {
  private final SettingsScreen screen;
  private final ArrayList items;
  private final JournalExporter exporter;
  private ListCallback(SettingsScreen screen, ArrayList items, JournalExporter exporter) {
    this.screen = screen;
    this.items = items;
    this.exporter = exporter;
  }
  public static b.a.w.f1.b_2 create(SettingsScreen screen, ArrayList items, JournalExporter exporter) {
    return new ListCallback(screen, items, exporter);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    screen.restoreFromAutomaticBackup(items, exporter);
  }
}
