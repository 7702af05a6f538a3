/*
 * Builds a panel for a ColorSwatch with one row of cells in entry order and a second row in
 * reverse order. Each cell is a blank label given the entry's color and an icon character, and the
 * rows are wrapped by PanelFactory.wrapWithRadius with a side panel on each flank. East-side
 * buttons get listeners made from this builder and the swatch, and toggleOrder and openEditor take
 * the same values those listener factories receive. The margin and flipped fields are state shared
 * by buildPanelWithChars and toggleOrder.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class BoardPanelBuilder {
   int margin;
   boolean flipped = false;
   AppController window;

   public BoardPanelBuilder(final AppController controller) {
      this.window = controller;
   }

   /**
    * position receives each entry's color value from buildPanelWithChars and is passed to N0 on
    * the label's K0() before the icon is set.
    */
   private b.a.w.q createCell(final int position, final char icon, final int iconSize) {
      final b.a.w.q cell = new b.a.w.q(new b.a.w.i1.e_2());
      final b.a.w.g0 label = this.window.createBlankLabel();
      label.K0().N0(position);
      b.a.w.x.r0(label, icon, iconSize);
      cell.e6(label);
      return cell;
   }

   // Switches between the normal and the reversed row.
   static void toggleOrder(final BoardPanelBuilder builder, final b.a.w.q reversedRow, final b.a.w.q row, final ColorSwatch swatch, final b.a.w.q container, final b.a.w.f1.a_2 event) {
      // Example with swatchId 7: with flipped false the call gives reversedRow.X4(false),
      // row.X4(true), margin 10007 and flipped true; the next call restores X4(true) on
      // reversedRow, margin 7 and flipped false.
      if (!builder.flipped) {
         reversedRow.X4(false);
         row.X4(true);
         builder.margin = swatch.swatchId + 10000;
      }
      else {
         reversedRow.X4(true);
         row.X4(false);
         builder.margin = swatch.swatchId;
      }
      builder.flipped ^= true;
      container.I7();
   }

   /**
    * Copies exactly the first five swatch colors into the editor. A swatch with fewer than five
    * entries makes get throw, the catch swallows it and no screen is shown.
    */
   static void openEditor(final BoardPanelBuilder builder, final ColorSwatch swatch, final b.a.w.f1.a_2 event) {
      try {
         final MoodPaletteEditor editor = new MoodPaletteEditor(builder.window);
         editor.setContext(swatch.dialog, swatch.definition, swatch.chooser, swatch.report);
         editor.paletteId = swatch.swatchId;
         editor.moodColors.set(0, swatch.colors.get(0).color);
         editor.moodColors.set(1, swatch.colors.get(1).color);
         editor.moodColors.set(2, swatch.colors.get(2).color);
         editor.moodColors.set(3, swatch.colors.get(3).color);
         editor.moodColors.set(4, swatch.colors.get(4).color);
         builder.window.showWithLabel(editor.buildCreateScreen(), "");
      }
      catch (Exception ex) {}
   }

   public b.a.w.q buildPanel(final ColorSwatch swatch, final int sideMargin, final int radius, final b.a.w.f button, final boolean showToggle, final boolean showEditor) {
      // One icon character per color entry, so buildPanelWithChars never reads past the end of
      // list here.
      final ArrayList<Character> list = new ArrayList<Character>();
      for (int i = 0; i < swatch.colors.size(); ++i) {
         list.add((char)'\ue3fa');
      }
      return this.buildPanelWithChars(swatch, sideMargin, radius, list, this.window.scaleByIpad(4), button, showToggle, showEditor);
   }

   public b.a.w.q buildPanelWithChars(final ColorSwatch swatch, final int sideMargin, final int radius, final ArrayList<Character> list, final int iconSize, final b.a.w.f button, final boolean showToggle, final boolean showEditor) {
      this.margin = swatch.swatchId;
      final b.a.w.q row = new b.a.w.q(new b.a.w.i1.g(1, 5));
      final ArrayList<ColorEntry> entries = swatch.colors;
      for (int i = 0; i < entries.size(); ++i) {
         try {
            // A failing entry, for example when a caller passes a list shorter than entries, skips
            // only that cell and the loop goes on.
            row.e6(this.createCell(entries.get(i).color, list.get(i), iconSize));
         }
         catch (Exception ex) {}
      }
      final b.a.w.q reversedRow = new b.a.w.q(new b.a.w.i1.g(1, 5));
      // reversedRow starts with X4(true) while row is left as created; toggleOrder's first call,
      // with flipped false, sets the two the other way round.
      reversedRow.X4(true);
      for (int j = entries.size() - 1; j >= 0; --j) {
         try {
            reversedRow.e6(this.createCell(entries.get(j).color, list.get(j), iconSize));
         }
         catch (Exception ex) {}
      }
      final b.a.w.q rows = new b.a.w.q(b.a.w.i1.b_2.s());
      rows.e6(row);
      rows.e6(reversedRow);
      rows.T7(button);
      final b.a.w.q wrapped = PanelFactory.wrapWithRadius(this.window, rows, radius);
      row.C1().j1(200);
      reversedRow.C1().j1(200);
      final b.a.w.q container = new b.a.w.q(new b.a.w.i1.a_2());
      container.g6(4, wrapped);
      final b.a.w.f toggleButton = this.window.createButton();
      toggleButton.O6(ScheduleCallback2.create(this, reversedRow, row, swatch, container));
      final b.a.w.f editButton = this.window.createButton();
      editButton.O6(BoardPanelSwatchListener.create(this, swatch));
      container.g6("East", this.createSidePanel(toggleButton, editButton, showToggle, showEditor));
      // West goes through the same createSidePanel path with a fresh button that has no listener
      // and false for both flags.
      container.g6("West", this.createEmptyPanel());
      final b.a.w.k1.g style = container.K0();
      final int unitSize = this.window.unitSize;
      style.a1(unitSize, unitSize, sideMargin, sideMargin);
      return container;
   }

   public b.a.w.q buildPanelForWidth(final ColorSwatch swatch, final int sideMargin, final b.a.w.f button, final boolean showToggle, final boolean showEditor) {
      // Uses the theme's cornerRadius as the radius and passes every other argument through
      // unchanged.
      return this.buildPanel(swatch, sideMargin, this.window.themes.cornerRadius, button, showToggle, showEditor);
   }

   public b.a.w.q createEmptyPanel() {
      return this.createSidePanel(this.window.createButton(), null, false, false);
   }

   public b.a.w.q createSidePanel(final b.a.w.f toggleButton, final b.a.w.f editButton, final boolean showToggle, final boolean showEditor) {
      final b.a.w.q panel = new b.a.w.q(b.a.w.i1.b_2.p());
      final b.a.w.k1.g style = panel.K0();
      final int unitSize = this.window.unitSize;
      style.o1(0, 0, unitSize, unitSize);
      // Only one button is ever added: with showEditor true and a non-null editButton the toggle
      // button is left out, even when showToggle is true.
      if (showEditor && editButton != null) {
         b.a.w.x.r0(editButton, (char)'\ue3c9', this.window.scaleByIpad(4));
         editButton.G5(showEditor);
         editButton.R4(showEditor);
         panel.e6(editButton);
         panel.T7(editButton);
      }
      else {
         b.a.w.x.r0(toggleButton, (char)'\ue8d4', this.window.scaleByIpad(4));
         toggleButton.G5(showToggle);
         toggleButton.R4(showToggle);
         panel.e6(toggleButton);
         panel.T7(toggleButton);
      }
      return panel;
   }
}
