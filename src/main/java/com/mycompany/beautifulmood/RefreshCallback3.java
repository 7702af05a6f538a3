package com.mycompany.beautifulmood;

/**
 * Stores the owner and listener, and on each p event calls the owner's saveName with the listener.
 */
final class RefreshCallback3 implements b.a.w.f1.b_2 {

  private final MainScreen owner;
  private final b.a.w.y listener;

  private RefreshCallback3(MainScreen owner, b.a.w.y listener) {
    this.owner = owner;
    this.listener = listener;
  }

  public static b.a.w.f1.b_2 create(MainScreen owner, b.a.w.y listener) {
    return new RefreshCallback3(owner, listener);
  }

  @Override
  public void p(b.a.w.f1.a_2 eventAnnotation) {
    owner.saveName(listener);
  }
}
