/*
 * Adapter for MoodWheelScreen that holds a HabitRecord, a raw list and a view. It reaches the
 * screen through a static method that takes the owner explicitly, not through an instance call.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Passes the sheet, items and quick view captured at creation, together with each event, to
 * MoodWheelScreen.handleMoodClick.
 */
final class ListActionHandler implements b.a.w.f1.b_2 {
	private final MoodWheelScreen owner;
	private final HabitRecord sheet;
	/**
	 * Raw ArrayList, so element types are not checked here; it is handed on exactly as received.
	 */
	private final ArrayList items;
	private final b.a.w.q quickView;

	private ListActionHandler(MoodWheelScreen owner, HabitRecord sheet, ArrayList items, b.a.w.q quickView) {
		this.owner = owner;
		this.sheet = sheet;
		this.items = items;
		this.quickView = quickView;
	}

	public static b.a.w.f1.b_2 create(MoodWheelScreen owner, HabitRecord sheet, ArrayList items, b.a.w.q quickView) {
		return new ListActionHandler(owner, sheet, items, quickView);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		MoodWheelScreen.handleMoodClick(owner, sheet, items, quickView, arg0);
	}
}
