/*
 * A listener adapter with no logic of its own: create stores three references once, and every p
 * event passes them unchanged to a static handler.
 */
package com.mycompany.beautifulmood;

/**
 * Binds the owner and the chart entry so ActivityDialog.onAddGroupConfirmed receives them with each event.
 */
final class ActivityDialogActionForwarder implements b.a.w.f1.b_2 {
  private final ActivityDialog target;
  private final b.a.w.y0 owner;
  private final ChartEntry item;
  private ActivityDialogActionForwarder(ActivityDialog target, b.a.w.y0 owner, ChartEntry item) {
    this.target = target;
    this.owner = owner;
    this.item = item;
  }
  
  public static b.a.w.f1.b_2 create(ActivityDialog target,
      b.a.w.y0 owner, ChartEntry item) {
    return new ActivityDialogActionForwarder(target, owner, item);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    // Argument order (target, owner, item, then the event) must match the static handler's
    // parameter list.
    ActivityDialog.onAddGroupConfirmed(target, owner, item, event);
  }
}
