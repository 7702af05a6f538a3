package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the helper and a ToggleState at creation and passes both, with each event, to
 * ColorSyncHelper.handleEvent.
 */
final class ContentBinding implements b_2 {
   private final ColorSyncHelper owner;
   private final ToggleState toggle;
   private ContentBinding(ColorSyncHelper owner, ToggleState toggle) {
      this.owner = owner;
      this.toggle = toggle;
   }

   public static b_2 create(ColorSyncHelper owner, ToggleState toggle) {
      return new ContentBinding(owner, toggle);
   }

   @Override
   public void p(a_2 event) {
      ColorSyncHelper.handleEvent(this.owner, this.toggle, event);
   }
}
