/*
 * Shows the view inside a wrapper through the navigator just long enough to read view.R5(), then
 * calls wrapper.z7(view), closes the host and returns that value.
 */
package com.mycompany.beautifulmood;

public class PanelDialogs {

   public static b.a.w.b0 showDialog(final AppController window, final b.a.w.q view) {
      final b.a.w.q wrapper = new b.a.w.q(new b.a.w.i1.a_2());
      wrapper.g6("North", view);
      window.navigator.showInHost(wrapper);
      b.a.w.i.h().I7();
      final b.a.w.b0 size = view.R5();
      wrapper.z7(view);
      window.navigator.closeCurrent();
      b.a.w.i.h().I7();
      return size;
   }
}
