package com.mycompany.beautifulmood;

/**
 * Binds a settings screen, a toggle and a key so each event reaches the screen's
 * showDarkModeDialog with the toggle and key.
 */
final class StringToggleCallback implements b.a.w.f1.b_2 {
   private final SettingsScreen game;
   private final ToggleSwitch state;
   private final String key;

   private StringToggleCallback(final SettingsScreen screen, final ToggleSwitch toggle, final String key) {
      this.game = screen;
      this.state = toggle;
      this.key = key;
   }

   public static b.a.w.f1.b_2 create(final SettingsScreen screen, final ToggleSwitch toggle, final String key) {
      return new StringToggleCallback(screen, toggle, key);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      game.showDarkModeDialog(state, key);
   }
}
