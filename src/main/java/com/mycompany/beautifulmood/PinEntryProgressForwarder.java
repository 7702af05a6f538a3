package com.mycompany.beautifulmood;

/**
 * Receives two ints per callback and passes them, with the bound PinEntry, to PinEntry.onConfirmPinChanged.
 */
final class PinEntryProgressForwarder implements b.a.w.f1.e_2 {
  private final PinEntry target;
  private PinEntryProgressForwarder(PinEntry target) {
    this.target = target;
  }
  
  public static b.a.w.f1.e_2 create(PinEntry target) {
    return new PinEntryProgressForwarder(target);
  }

  @Override
  public void a(int first, int second) {
    PinEntry.onConfirmPinChanged(target, first, second);
  }
}
