package com.mycompany.beautifulmood;

/**
 * Binds the spinner and its context at creation. Each callback's two ints are added after those
 * bound values when NumericSpinner.commitEditorText is called.
 */
final class NumericSpinnerProgressForwarder implements b.a.w.f1.e_2 {
  private final NumericSpinner target;
  private final b.a.w.y0 bridge;
  private final ColorToggle settings;
  private final ChartEntry listener;
  private final boolean enabled;
  private NumericSpinnerProgressForwarder(NumericSpinner target, b.a.w.y0 bridge, ColorToggle settings,
      ChartEntry listener, boolean enabled) {
    this.target = target;
    this.bridge = bridge;
    this.settings = settings;
    this.listener = listener;
    this.enabled = enabled;
  }
  
  public static b.a.w.f1.e_2 create(NumericSpinner target, b.a.w.y0 bridge,
      ColorToggle settings, ChartEntry listener, boolean enabled) {
    return new NumericSpinnerProgressForwarder(target, bridge, settings, listener, enabled);
  }

  @Override
  public void a(int first, int second) {
    NumericSpinner.commitEditorText(target, bridge, settings, listener, enabled, first, second);
  }
}
