package com.mycompany.beautifulmood;

import java.util.Date;

/**
 * Holds the Date itself, not a copy, so changes made to it before the event reach
 * ThemeChoiceDialog.openThemeChooser.
 */
final class DateActionCallback implements b.a.w.f1.b_2 {
  private final ThemeChoiceDialog owner;
  private final Date date;

  private DateActionCallback(ThemeChoiceDialog owner, Date date) {
    this.owner = owner;
    this.date = date;
  }

  public static b.a.w.f1.b_2 create(ThemeChoiceDialog owner, Date date) {
    return new DateActionCallback(owner, date);
  }

  @Override
  public void p(b.a.w.f1.a_2 event) {
    ThemeChoiceDialog.openThemeChooser(owner, date, event);
  }
}
