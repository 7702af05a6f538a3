package com.mycompany.beautifulmood;

/**
 * Binds one ChartEntry at creation and passes it on each event to the owner's showActivityReport.
 */
final class EventCallback implements b.a.w.f1.b_2 {
  private final ReportPage owner;
  private final ChartEntry event;

  private EventCallback(ReportPage owner, ChartEntry event) {
    this.owner = owner;
    this.event = event;
  }

  public static b.a.w.f1.b_2 create(ReportPage owner, ChartEntry event) {
    return new EventCallback(owner, event);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.showActivityReport(event);
  }
}
