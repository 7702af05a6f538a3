/*
 * Binds all the arguments of ActivityDialog.onAddConfirmed except the event to an action listener,
 * so a later event completes the call.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Captures the selector, entry, form and two containers at creation, and the index and checked
 * flag as values fixed then. ActivityDialog.onAddConfirmed receives all of them with each event.
 */
final class ThemeEditorListener implements b.a.w.f1.b_2 {
  private final ActivityDialog dialog;
  private final b.a.w.y0 selector;
  private final ChartEntry entry;
  /**
   * Copied as a primitive at creation; later changes to the caller's index do not reach the
   * handler.
   */
  private final int index;
  private final b.a.w.f form;
  private final b.a.w.q firstContainer;
  private final b.a.w.q secondContainer;
  private final boolean checked;
  /**
   * Only the reference is kept, so changes made to this list after creation are seen by the
   * handler.
   */
  private final ArrayList items;
  private ThemeEditorListener(ActivityDialog editorDialog, b.a.w.y0 selectorValue, ChartEntry entryValue,
      int indexValue, b.a.w.f formValue, b.a.w.q firstContainerValue,
      b.a.w.q secondContainerValue, boolean checkedValue, ArrayList itemsValue) {
    dialog = editorDialog;
    selector = selectorValue;
    entry = entryValue;
    index = indexValue;
    form = formValue;
    firstContainer = firstContainerValue;
    secondContainer = secondContainerValue;
    checked = checkedValue;
    items = itemsValue;
  }
  public static b.a.w.f1.b_2 create(ActivityDialog editorDialog, b.a.w.y0 selectorValue, ChartEntry entryValue,
      int indexValue, b.a.w.f formValue, b.a.w.q firstContainerValue,
      b.a.w.q secondContainerValue, boolean checkedValue, ArrayList itemsValue) {
    return new ThemeEditorListener(editorDialog, selectorValue, entryValue, indexValue, formValue, firstContainerValue, secondContainerValue, checkedValue, itemsValue);
  }

  @Override
  public void p(final b.a.w.f1.a_2 event) {
    // The event goes last, after the nine captured values, which are passed in the order the
    // constructor received them.
    ActivityDialog.onAddConfirmed(dialog, selector, entry, index, form, firstContainer, secondContainer, checked, items, event);
  }
}
