package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Captures the editor and a ToggleSwitch at creation and passes both, with each event, to
 * ToDoEditor.onRollOverToggled.
 */
final class ViewBinding implements b_2 {
   private final ToDoEditor owner;
   private final ToggleSwitch toggle;
   private ViewBinding(ToDoEditor owner, ToggleSwitch toggle) {
      this.owner = owner;
      this.toggle = toggle;
   }

   public static b_2 create(ToDoEditor owner, ToggleSwitch toggle) {
      return new ViewBinding(owner, toggle);
   }

   @Override
   public void p(a_2 event) {
      ToDoEditor.onRollOverToggled(this.owner, this.toggle, event);
   }
}
