package com.mycompany.beautifulmood;

/**
 * Listener that closes the top dialog of the DialogBuilder given at creation, through
 * DialogBuilder.closeCurrent (showGotItTitle's "Got it!" button).
 */
final class DialogBuilderActionForwarder implements b.a.w.f1.b_2 {
  private final DialogBuilder target;
  private DialogBuilderActionForwarder(DialogBuilder target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(DialogBuilder target) {
    return new DialogBuilderActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    target.closeCurrent();
  }
}
