package com.mycompany.beautifulmood;

/**
 * Stores the owner and forwards each p event to DialogBuilder.closeCurrent (createNamedSecondaryRow's
 * cancel button).
 */
final class SyncCallback2 implements b.a.w.f1.b_2 {

  private final DialogBuilder owner;

  private SyncCallback2(DialogBuilder owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(DialogBuilder owner) {
    return new SyncCallback2(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 eventAnnotation) {
    owner.closeCurrent();
  }
}
