/*
 * Listener bound to a PinEntry and a fixed index. Every event calls PinEntry.onDigit with both
 * values, so each index needs its own instance.
 */
package com.mycompany.beautifulmood;

final class PinEntryKeyListener
  implements b.a.w.f1.b_2
{
  private final PinEntry owner;
  
  private final int index;
  private PinEntryKeyListener(PinEntry pinEntry, int index)
  {
    this.owner = pinEntry;
    this.index = index;
  }
  
  public static b.a.w.f1.b_2 create( PinEntry pinEntry, int index)
  {
    return new PinEntryKeyListener(pinEntry, index);
  }
  
  @Override
  public void p(b.a.w.f1.a_2 event)
  {
    PinEntry.onDigit(this.owner, this.index, event);
  }
}
