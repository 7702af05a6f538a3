/*
 * Binds three values at creation through create, the only way in since the constructor is private.
 * p ignores its event argument, and the list is held by reference, so changes made to it after
 * create are seen by each later call.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Carries the controller, panel holder and list into BackupManager.showUnknownKeyDialog, which
 * receives them with each event.
 */
final class BackupCallback implements b.a.w.f1.b_2 {
   private final AppController game;
   private final PanelHolder menu;
   private final ArrayList items;

   private BackupCallback(final AppController controller, final PanelHolder holder, final ArrayList list) {
      this.game = controller;
      this.menu = holder;
      this.items = list;
   }

   public static b.a.w.f1.b_2 create(final AppController controller, final PanelHolder holder, final ArrayList list) {
      return new BackupCallback(controller, holder, list);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      BackupManager.showUnknownKeyDialog(game, menu, items);
   }
}
