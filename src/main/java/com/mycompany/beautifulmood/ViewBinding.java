package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the draft and a ToggleState at creation and passes both, with each event, to
 * PromptDraft.handleEvent.
 */
final class ViewBinding implements b_2 {
   private final PromptDraft owner;
   private final ToggleState toggle;
   private ViewBinding(PromptDraft owner, ToggleState toggle) {
      this.owner = owner;
      this.toggle = toggle;
   }

   public static b_2 create(PromptDraft owner, ToggleState toggle) {
      return new ViewBinding(owner, toggle);
   }

   @Override
   public void p(a_2 event) {
      PromptDraft.handleEvent(this.owner, this.toggle, event);
   }
}
