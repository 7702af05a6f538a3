package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * The flag is fixed at creation, so every event reaches BackupManager.emailKeyFromEnabledDialog
 * with the same value.
 */
final class FlagBinding implements b_2 {
   private final AppController owner;
   private final boolean flag;

    private FlagBinding(AppController owner, boolean flag) {
      this.owner = owner;
      this.flag = flag;
   }

   public static b_2 create(AppController owner, boolean flag) {
      return new FlagBinding(owner, flag);
   }

   @Override
   public void p(a_2 event) {
      BackupManager.emailKeyFromEnabledDialog(this.owner, this.flag);
   }
}
