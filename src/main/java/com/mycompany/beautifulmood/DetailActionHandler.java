/*
 * Binds a MoodEntryScreen to a form and two lists so that one listener object can be registered;
 * the event argument is dropped.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * Keeps the form and both lists it was created with and passes them to
 * MoodEntryScreen.skipOrSaveAndReload.
 */
final class DetailActionHandler implements b.a.w.f1.b_2 {
	private final MoodEntryScreen owner;
	private final b.a.w.f form;
	/**
	 * Both lists are kept as the references passed in, so any change made to them before an event
	 * is what the screen receives.
	 */
	private final ArrayList items;
	private final ArrayList rows;

	private DetailActionHandler(MoodEntryScreen owner, b.a.w.f form, ArrayList items, ArrayList rows) {
		this.owner = owner;
		this.form = form;
		this.items = items;
		this.rows = rows;
	}

	public static b.a.w.f1.b_2 create(MoodEntryScreen owner, b.a.w.f form, ArrayList items, ArrayList rows) {
		return new DetailActionHandler(owner, form, items, rows);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		owner.skipOrSaveAndReload(form, items, rows);
	}
}
