/*
 * Adapts a b.a.w.f1.b_2 event to PremiumScreen.removeCoupon; create is the only way to build one,
 * because the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Keeps eight values fixed at creation and passes the seven widgets, in constructor order, with
 * each event to the owner's removeCoupon.
 */
final class MultiArgCallback implements b.a.w.f1.b_2 {
  private final PremiumScreen owner;
  private final b.a.w.y0 screen;
  private final b.a.w.f fieldA;
  private final b.a.w.q fieldB;
  private final b.a.w.f fieldC;
  private final b.a.w.q fieldD;
  private final b.a.w.q fieldE;
  private final b.a.w.g0 target;

  /**
   * Stores the references as given, with no null checks, so a null argument reaches removeCoupon
   * unchanged.
   */
  private MultiArgCallback(PremiumScreen owner, b.a.w.y0 screen, b.a.w.f fieldA, b.a.w.q fieldB, b.a.w.f fieldC, b.a.w.q fieldD, b.a.w.q fieldE, b.a.w.g0 target) {
    this.owner = owner;
    this.screen = screen;
    this.fieldA = fieldA;
    this.fieldB = fieldB;
    this.fieldC = fieldC;
    this.fieldD = fieldD;
    this.fieldE = fieldE;
    this.target = target;
  }

  public static b.a.w.f1.b_2 create(PremiumScreen owner, b.a.w.y0 screen, b.a.w.f fieldA, b.a.w.q fieldB, b.a.w.f fieldC, b.a.w.q fieldD, b.a.w.q fieldE, b.a.w.g0 target) {
    return new MultiArgCallback(owner, screen, fieldA, fieldB, fieldC, fieldD, fieldE, target);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    // The event object is not forwarded, so removeCoupon sees only the captured widgets and
    // whatever state they hold at the moment the event fires.
    owner.removeCoupon(screen, fieldA, fieldB, fieldC, fieldD, fieldE, target);
  }
}
