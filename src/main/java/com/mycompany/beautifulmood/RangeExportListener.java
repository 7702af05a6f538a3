package com.mycompany.beautifulmood;

/**
 * Keeps the context and panel given at creation and queues SettingsScreenUpdateTask with them on
 * each event.
 */
final class RangeExportListener implements b.a.w.f1.b_2 {
  private final SettingsScreen owner;
  private final b.a.w.y0 context;
  private final b.a.w.q panel;

  private RangeExportListener(SettingsScreen owner, b.a.w.y0 context, b.a.w.q panel) {
    this.owner = owner;
    this.context = context;
    this.panel = panel;
  }

  public static b.a.w.f1.b_2 create(SettingsScreen owner, b.a.w.y0 context, b.a.w.q panel) {
    return new RangeExportListener(owner, context, panel);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    b.a.w.t.e0().n(SettingsScreenUpdateTask.create(owner, context, panel));
  }
}
