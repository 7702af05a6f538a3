package com.mycompany.beautifulmood;

/**
 * Listener that hands each event to dismissPanel of the ThemeChooser given at creation.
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
    target.dismissPanel();
  }
}
