/*
 * Packages one deferred ChartController call as a Runnable. create captures a controller, seven
 * arguments and a boolean. run hands them, in constructor order, to the static
 * ChartController.access$1500, so the work happens whenever and wherever the Runnable is executed.
 */
package com.mycompany.beautifulmood;

final class ChartControllerTask implements Runnable {
  private final ChartController target;
  private final Callback yearSource;
  private final String label;
  private final DualPanelHost info;
  private final ToggleSwitch dialog;
  private final NumericSpinner theme;
  private final ViewState startTime;
  private final ViewState endTime;
  private final boolean flag;
  private ChartControllerTask(ChartController target,
      Callback yearSource, String label, DualPanelHost info,
      ToggleSwitch dialog, NumericSpinner theme, ViewState startTime, ViewState endTime, boolean flag) {
    this.target = target;
    this.yearSource = yearSource;
    this.label = label;
    this.info = info;
    this.dialog = dialog;
    this.theme = theme;
    this.startTime = startTime;
    this.endTime = endTime;
    this.flag = flag;
  }
  
  public static Runnable create(ChartController target,
      Callback yearSource, String label, DualPanelHost info,
      ToggleSwitch dialog, NumericSpinner theme, ViewState startTime, ViewState endTime, boolean flag) {
    return new ChartControllerTask(target, yearSource, label, info, dialog, theme, startTime, endTime, flag);
  }

  @Override
  public void run() {
    // Each run repeats the call with the values captured at creation, because the final fields
    // never change between runs.
    ChartController.access$1500(target, yearSource, label, info, dialog, theme, startTime, endTime, flag);
  }
}
