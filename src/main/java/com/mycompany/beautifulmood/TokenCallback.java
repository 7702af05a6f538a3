package com.mycompany.beautifulmood;

/**
 * Binds a builder and a dialog. Events are forwarded with both to MoodChartBuilder.closeTooltip.
 */
final class TokenCallback implements b.a.w.f1.b_2 {
  private final MoodChartBuilder builder;
  private final b.a.w.q dialog;
  private TokenCallback(MoodChartBuilder builder, b.a.w.q dialog) {
    this.builder = builder;
    this.dialog = dialog;
  }
  public static b.a.w.f1.b_2 create(MoodChartBuilder builder, b.a.w.q dialog) {
    return new TokenCallback(builder, dialog);
  }
  @Override
  public void p(b.a.w.f1.a_2 event) {
    MoodChartBuilder.closeTooltip(builder, dialog, event);
  }
}
