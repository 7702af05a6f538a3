package com.mycompany.beautifulmood;

/**
 * Listener that hands each event, with the ThemeChooser given at creation, to
 * ThemeChooser.access$1200.
 */
final class ThemeChooserActionForwarder implements b.a.w.f1.b_2 {
  private final ThemeChooser target;
  private ThemeChooserActionForwarder(ThemeChooser target) {
    this.target = target;
  }
  
  public static b.a.w.f1.b_2 create(ThemeChooser target) {
    return new ThemeChooserActionForwarder(target);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ThemeChooser.access$1200(target, event);
  }
}
