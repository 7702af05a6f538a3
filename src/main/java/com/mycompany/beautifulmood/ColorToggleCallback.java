/*
 * Adapts ColorToggle's static handleClick to the b.a.w.f1.b_2 callback type, passing the captured
 * toggle and each event to it.
 */
package com.mycompany.beautifulmood;

final class ColorToggleCallback implements b.a.w.f1.b_2 {
   private final ColorToggle scores;

   private ColorToggleCallback(final ColorToggle toggle) {
      this.scores = toggle;
   }

   public static b.a.w.f1.b_2 create(final ColorToggle toggle) {
      return new ColorToggleCallback(toggle);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      ColorToggle.handleClick(scores, event);
   }
}
