/*
 * Adapts NumericSpinner.decrementEntryValue to the b.a.w.f1.b_2 listener interface for one chart
 * entry and its colour toggle, and create is the only way to build one.
 */
package com.mycompany.beautifulmood;

/**
 * Holds the entry, toggle, component and flag fixed at creation and passes them, with the event,
 * to NumericSpinner. Changing any of them needs a new listener.
 */
final class SpinnerActionListener
  implements b.a.w.f1.b_2
{
  private final NumericSpinner owner;
  
  private final ChartEntry entry;
  
  private final ColorToggle toggle;
  
  private final b.a.w.y0 component;
  
  /**
   * flag is kept as given and forwarded unchanged, and its meaning lies in decrementEntryValue.
   */
  private final boolean flag;
  private SpinnerActionListener(NumericSpinner numericSpinner, ChartEntry chartEntry, ColorToggle colorToggle, b.a.w.y0 component, boolean flag)
  {
    this.owner = numericSpinner;
    this.entry = chartEntry;
    this.toggle = colorToggle;
    this.component = component;
    this.flag = flag;
  }
  
  public static b.a.w.f1.b_2 create( NumericSpinner numericSpinner,  ChartEntry chartEntry,  ColorToggle colorToggle,  b.a.w.y0 component, boolean flag)
  {
    return new SpinnerActionListener(numericSpinner, chartEntry, colorToggle, component, flag);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    // The event goes on as the last argument, after the five bound values in the order create
    // received them.
    NumericSpinner.decrementEntryValue(this.owner, this.entry, this.toggle, this.component, this.flag, event);
  }
}
