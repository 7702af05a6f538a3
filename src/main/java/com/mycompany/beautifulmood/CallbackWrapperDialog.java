/*
 * Turns the static ActivityDialog.onPickerAddClicked into a b.a.w.f1.b_2 handler built through
 * create. Unlike several sibling adapters, it passes the event on as well.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each action event to ActivityDialog.onPickerAddClicked with the dialog it was created with.
 */
final class CallbackWrapperDialog implements b.a.w.f1.b_2 {
  private final ActivityDialog dialog;

  private CallbackWrapperDialog(final ActivityDialog activityDialog) {
    dialog = activityDialog;
  }

  public static b.a.w.f1.b_2 create(final ActivityDialog activityDialog) {
    return new CallbackWrapperDialog(activityDialog);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    ActivityDialog.onPickerAddClicked(dialog, event);
  }
}
