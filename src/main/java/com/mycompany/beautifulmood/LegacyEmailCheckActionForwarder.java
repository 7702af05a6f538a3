package com.mycompany.beautifulmood;

/**
 * The target is the AppController; each event closes its current dialog (navigator.closeCurrent).
 */
final class LegacyEmailCheckActionForwarder implements b.a.w.f1.b_2 {
  private final AppController target;
  private LegacyEmailCheckActionForwarder(AppController target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(AppController target) {
    return new LegacyEmailCheckActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    target.navigator.closeCurrent();
  }
}
