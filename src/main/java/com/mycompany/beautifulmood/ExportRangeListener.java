/*
 * Adapts PremiumScreen.applyCouponCode to the b.a.w.f1.b_2 listener type, so that one tap passes
 * it all seven UI objects the screen built together. Construction goes only through create,
 * because the constructor is private.
 */
package com.mycompany.beautifulmood;

/**
 * Captures the buttons, context, panels and label at creation. Every tap passes these same final
 * references to PremiumScreen.applyCouponCode, and they are never replaced
 * afterwards.
 */
final class ExportRangeListener implements b.a.w.f1.b_2 {
  private final PremiumScreen owner;
  private final b.a.w.f button;
  private final b.a.w.y0 context;
  private final b.a.w.q startPanel;
  private final b.a.w.f endButton;
  private final b.a.w.q endPanel;
  private final b.a.w.q footerPanel;
  private final b.a.w.g0 label;

  private ExportRangeListener(PremiumScreen owner, b.a.w.f button, b.a.w.y0 context, b.a.w.q startPanel, b.a.w.f endButton, b.a.w.q endPanel, b.a.w.q footerPanel, b.a.w.g0 label) {
    this.owner = owner;
    this.button = button;
    this.context = context;
    this.startPanel = startPanel;
    this.endButton = endButton;
    this.endPanel = endPanel;
    this.footerPanel = footerPanel;
    this.label = label;
  }

  /**
   * Returns the interface type, so callers can register the listener without knowing this class.
   */
  public static b.a.w.f1.b_2 create(PremiumScreen owner, b.a.w.f button, b.a.w.y0 context, b.a.w.q startPanel, b.a.w.f endButton, b.a.w.q endPanel, b.a.w.q footerPanel, b.a.w.g0 label) {
    return new ExportRangeListener(owner, button, context, startPanel, endButton, endPanel, footerPanel, label);
  }

  @Override
  public void p(b.a.w.f1.a_2 evt) {
    // evt is dropped, and owner is the receiver rather than an argument; the seven captured values
    // are passed in constructor order.
    owner.applyCouponCode(button, context, startPanel, endButton, endPanel, footerPanel, label);
  }
}
