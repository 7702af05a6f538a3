/*
 * Binds a ViewState and a b.a.w.f at creation, and forwards each event received through p,
 * together with that source, to the owner's lambda$updateLineDisplay$1.
 */
package com.mycompany.beautifulmood;

final class ConfirmCallback implements b.a.w.f1.b_2 {
  private final ViewState owner;
  private final b.a.w.f source;

  private ConfirmCallback(ViewState owner, b.a.w.f source) {
    this.owner = owner;
    this.source = source;
  }

  public static b.a.w.f1.b_2 create(ViewState owner, b.a.w.f source) {
    return new ConfirmCallback(owner, source);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.lambda$updateLineDisplay$1(source, callbackEvent);
  }
}
