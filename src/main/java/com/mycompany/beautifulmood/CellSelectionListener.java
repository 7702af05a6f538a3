/*
 * Turns a selection-change event into a call on the static MoodChartBuilder.onDaySelected. The
 * listener keeps no logic of its own; it only keeps the chart objects the handler needs between
 * events.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.e_2;
import b.a.w.i1.i;
import b.a.w.u0;
import java.util.ArrayList;

/**
 * Selection listener that passes the old and new selection, with the table, cells and layout
 * captured at creation, to MoodChartBuilder.onDaySelected.
 */
final class CellSelectionListener implements e_2 {
  private final MoodChartBuilder owner;
  private final u0 table;
  private final ArrayList cells;
  private final StepSequence firstCell;
  private final b.a.w.q panel;
  private final i layout;
  private final ArrayList months;
  private final StepSequence lastCell;

  /**
   * References are stored as given, so the cells and months lists are shared with the caller, and
   * later changes to them are seen when the handler runs.
   */
  private CellSelectionListener(MoodChartBuilder owner, u0 table,
                                ArrayList cells, StepSequence firstCell,
                                b.a.w.q panel, i layout, ArrayList months,
                                StepSequence lastCell) {
    this.owner = owner;
    this.table = table;
    this.cells = cells;
    this.firstCell = firstCell;
    this.panel = panel;
    this.layout = layout;
    this.months = months;
    this.lastCell = lastCell;
  }

  public static e_2 create(MoodChartBuilder owner, u0 table,
                                                ArrayList cells, StepSequence firstCell,
                                                b.a.w.q panel, i layout, ArrayList months,
                                                StepSequence lastCell) {
    return new CellSelectionListener(owner, table, cells, firstCell, panel, layout, months, lastCell);
  }

  @Override
  public void a(int oldSelection, int newSelection) {
    // The captured values go first and the two selection indexes last, in the order the handler's
    // signature expects.
    MoodChartBuilder.onDaySelected(owner, table, cells, firstCell, panel, layout, months, lastCell, oldSelection, newSelection);
  }
}
