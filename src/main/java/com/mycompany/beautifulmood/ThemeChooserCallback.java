package com.mycompany.beautifulmood;

/**
 * Closes the intro over the captured chooser, as its back command does, and shows the chooser's theme panel on each event.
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
      settings.dismissPanel();
      settings.host.showFull(settings.themePanel, true, false, false, "");
   }
}
