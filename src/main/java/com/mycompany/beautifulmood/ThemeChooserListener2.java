/*
 * Captures a ThemeChooser with two buttons, a list and three panels, and on each event replays one
 * fixed turnPage call with all of them. This lets the page turn be registered wherever a
 * b.a.w.f1.b_2 is expected.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Keeps both buttons, the list and three panels from creation and passes them all to
 * ThemeChooser.turnPage, backward (the previous arrow), on every event. The list is held by reference, so changes made to it elsewhere are seen by the
 * handler.
 */
final class ThemeChooserListener2
  implements b.a.w.f1.b_2
{
  private final ThemeChooser owner;
  
  private final b.a.w.f firstButton;
  
  private final b.a.w.f secondButton;
  
  private final ArrayList list;
  
  private final b.a.w.q firstPanel;
  
  private final b.a.w.q secondPanel;
  private final b.a.w.q thirdPanel;
  /**
   * Private, so instances come only from create.
   */
  private ThemeChooserListener2(ThemeChooser themeChooser, b.a.w.f firstButton, b.a.w.f secondButton, ArrayList list,  b.a.w.q firstPanel,  b.a.w.q secondPanel,  b.a.w.q thirdPanel)
  {
    this.owner = themeChooser;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.list = list;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.thirdPanel = thirdPanel;
  }
  
  /**
   * Returns the interface type, so callers hold only the handler and never the captured fields.
   */
  public static b.a.w.f1.b_2 create( ThemeChooser themeChooser,  b.a.w.f firstButton,  b.a.w.f secondButton,  ArrayList list,  b.a.w.q firstPanel,  b.a.w.q secondPanel,  b.a.w.q thirdPanel)
  {
    return new ThemeChooserListener2(themeChooser, firstButton, secondButton, list, firstPanel, secondPanel, thirdPanel);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    // The leading false is fixed for this class. Every field is final, so each event passes the
    // same seven objects that were captured at construction.
    this.owner.turnPage(false, this.firstButton, this.secondButton, this.list, this.firstPanel, this.secondPanel, this.thirdPanel);
  }
}
