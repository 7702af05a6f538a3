package com.mycompany.beautifulmood;

/**
 * The owner is a ChartEntry, but events go to ActivityDialog.onValueTrackingToggled, with the dialog before
 * the sheet.
 */
final class NoteActionHandler implements b.a.w.f1.b_2 {
	private final ChartEntry owner;
	private final ToggleSwitch dialog;
	private final b.a.w.q sheet;

	private NoteActionHandler(ChartEntry owner, ToggleSwitch dialog, b.a.w.q sheet) {
		this.owner = owner;
		this.dialog = dialog;
		this.sheet = sheet;
	}

	public static b.a.w.f1.b_2 create(ChartEntry owner, ToggleSwitch dialog, b.a.w.q sheet) {
		return new NoteActionHandler(owner, dialog, sheet);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		ActivityDialog.onValueTrackingToggled(owner, dialog, sheet, arg0);
	}
}
