/*
 * Binds a ChartController and a Callback as a b.a.w.f1.b_2 listener. Each p call passes both of
 * them, plus the event, to ChartController.exportPrompt.
 */
package com.mycompany.beautifulmood;

final class PromptExportListener implements b.a.w.f1.b_2 {
  private final ChartController owner;
  private final Callback prompt;

  private PromptExportListener(ChartController owner, Callback prompt) {
    this.owner = owner;
    this.prompt = prompt;
  }

  public static b.a.w.f1.b_2 create(ChartController owner, Callback prompt) {
    return new PromptExportListener(owner, prompt);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    ChartController.exportPrompt(owner, prompt, evt);
  }
}
