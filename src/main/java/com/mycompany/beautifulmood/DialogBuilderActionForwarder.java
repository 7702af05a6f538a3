package com.mycompany.beautifulmood;

/**
 * Listener that hands each event, with the DialogBuilder given at creation, to
 * DialogBuilder.access$1200.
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
    DialogBuilder.access$1200(target, event);
  }
}
