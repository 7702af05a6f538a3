package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the captured chooser, to ThemeChooser's static handler.
 */
final class ThemeChooserCallback implements b.a.w.f1.b_2 {
   private final ThemeChooser settings;

   private ThemeChooserCallback(final ThemeChooser chooser) {
      this.settings = chooser;
   }

   public static b.a.w.f1.b_2 create(final ThemeChooser chooser) {
      return new ThemeChooserCallback(chooser);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      ThemeChooser.handleEvent(settings, event);
   }
}
