/*
 * Holds nine arguments so that each a(int, int) event from the e_2 interface reruns
 * SettingsScreen.previewTextSize with the same values.
 */
package com.mycompany.beautifulmood;

/**
 * Stores ten values fixed at creation. When a(first, second) fires, the two ints are left
 * out of the call to SettingsScreen.previewTextSize, whose parameter order must match this list
 * exactly.
 */
final class IntPairCallback implements b.a.w.f1.e_2 {
  private final SettingsScreen screen;
  private final b.a.w.g0 group;
  private final b.a.w.u0 control;
  private final b.a.w.q dialog;
  /**
   * The callback never reassigns amount, so every preview call receives the value passed to
   * create.
   */
  private final double amount;
  private final String firstText;
  private final String secondText;
  private final String thirdText;
  private final String fourthText;
  /**
   * secondDialog is the last argument of both create and previewTextSize. Swapping it with dialog
   * still compiles, because both are b.a.w.q, but the two dialogs would then be passed in each
   * other's places.
   */
  private final b.a.w.q secondDialog;
  private IntPairCallback(SettingsScreen screen, b.a.w.g0 group, b.a.w.u0 control, b.a.w.q dialog, double amount, String firstText, String secondText, String thirdText, String fourthText, b.a.w.q secondDialog) {
    this.screen = screen;
    this.group = group;
    this.control = control;
    this.dialog = dialog;
    this.amount = amount;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.secondDialog = secondDialog;
  }
  public static b.a.w.f1.e_2 create(SettingsScreen screen, b.a.w.g0 group, b.a.w.u0 control, b.a.w.q dialog, double amount, String firstText, String secondText, String thirdText, String fourthText, b.a.w.q secondDialog) {
    return new IntPairCallback(screen, group, control, dialog, amount, firstText, secondText, thirdText, fourthText, secondDialog);
  }
  @Override
  public void a(int first, int second) {
    screen.previewTextSize(group, control, dialog, amount, firstText, secondText, thirdText, fourthText, secondDialog);
  }
}
