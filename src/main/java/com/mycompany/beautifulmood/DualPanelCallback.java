/*
 * Ties a DualPanelHost to one PanelEntry, so each event reaches the static
 * DualPanelHost.handleCallback together with the entry chosen at creation.
 */
package com.mycompany.beautifulmood;

final class DualPanelCallback implements b.a.w.f1.b_2 {
  private final DualPanelHost host;
  private final PanelEntry entry;
  private DualPanelCallback(DualPanelHost host, PanelEntry entry) {
    this.host = host;
    this.entry = entry;
  }
  public static b.a.w.f1.b_2 create(DualPanelHost host, PanelEntry entry) {
    return new DualPanelCallback(host, entry);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    DualPanelHost.handleCallback(host, entry, event);
  }
}
