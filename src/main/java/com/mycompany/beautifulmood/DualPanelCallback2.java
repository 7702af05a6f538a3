/*
 * Adapts the static DualPanelHost.handleEvent to a b.a.w.f1.b_2 handler, made only through create.
 * Each firing passes on the event and the host fixed at creation.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the captured host, to DualPanelHost's static handler.
 */
final class DualPanelCallback2 implements b.a.w.f1.b_2 {
   private final DualPanelHost panel;

   private DualPanelCallback2(final DualPanelHost host) {
      this.panel = host;
   }

   public static b.a.w.f1.b_2 create(final DualPanelHost host) {
      return new DualPanelCallback2(host);
   }

   @Override
   public void p(final b.a.w.f1.a_2 event) {
      DualPanelHost.handleEvent(panel, event);
   }
}
