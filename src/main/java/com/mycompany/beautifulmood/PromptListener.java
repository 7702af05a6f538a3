/*
 * Wraps a ChartController as a b.a.w.f1.b_2 listener whose p passes the owner and the event to
 * ChartController.handlePrompt.
 */
package com.mycompany.beautifulmood;

final class PromptListener implements b.a.w.f1.b_2 {
  private final ChartController owner;

  private PromptListener(ChartController owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(ChartController owner) {
    return new PromptListener(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    ChartController.handlePrompt(owner, evt);
  }
}
