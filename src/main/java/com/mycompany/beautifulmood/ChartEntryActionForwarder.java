package com.mycompany.beautifulmood;

/**
 * The target is a ChartEntry, but the handler called is ActivityDialog.toggleSelected.
 */
final class ChartEntryActionForwarder implements b.a.w.f1.b_2 {
  private final ChartEntry target;
  private ChartEntryActionForwarder(ChartEntry target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(ChartEntry target) {
    return new ChartEntryActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ActivityDialog.toggleSelected(target, event);
  }
}
