package com.mycompany.beautifulmood;

/**
 * Forwards each event to ReportPage.showCustomDates together with the toggle cell it was created
 * for.
 */
final class ReportCellAction implements b.a.w.f1.b_2 {
  private final ReportPage owner;
  private final ColorToggle cell;

  private ReportCellAction(ReportPage owner, ColorToggle cell) {
    this.owner = owner;
    this.cell = cell;
  }

  public static b.a.w.f1.b_2 create(ReportPage owner, ColorToggle cell) {
    return new ReportCellAction(owner, cell);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    owner.showCustomDates(cell);
  }
}
