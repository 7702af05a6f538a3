/*
 * Binds a DualPanelHost with two ColorToggle inputs and two b.a.w.q sinks, and forwards each event
 * with those four, in left then right order and with the event last, to the host's
 * lambda$applySelection$0.
 */
package com.mycompany.beautifulmood;

final class ScheduleCallback implements b.a.w.f1.b_2 {
  private final DualPanelHost owner;
  private final ColorToggle leftInput;
  private final ColorToggle rightInput;
  private final b.a.w.q leftSink;
  private final b.a.w.q rightSink;

  private ScheduleCallback(DualPanelHost owner, ColorToggle leftInput, ColorToggle rightInput, b.a.w.q leftSink, b.a.w.q rightSink) {
    this.owner = owner;
    this.leftInput = leftInput;
    this.rightInput = rightInput;
    this.leftSink = leftSink;
    this.rightSink = rightSink;
  }

  public static b.a.w.f1.b_2 create(DualPanelHost owner, ColorToggle leftInput, ColorToggle rightInput, b.a.w.q leftSink, b.a.w.q rightSink) {
    return new ScheduleCallback(owner, leftInput, rightInput, leftSink, rightSink);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    // The argument order must match the target's parameter list; swapping the left and right pairs
    // here would swap them in the host method.
    owner.lambda$applySelection$0(leftInput, rightInput, leftSink, rightSink, callbackEvent);
  }
}
