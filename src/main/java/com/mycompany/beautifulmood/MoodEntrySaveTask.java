/*
 * A Runnable that, when run, calls saveAndReload on a MoodEntryScreen with the two lists captured
 * by create.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class MoodEntrySaveTask
implements Runnable {
	private final MoodEntryScreen owner;

	/**
	 * Both lists are kept by reference, so saveAndReload sees any changes made to them before run.
	 */
	private final ArrayList items;

	private final ArrayList selected;

	private MoodEntrySaveTask(MoodEntryScreen owner, ArrayList items, ArrayList selected) {
		this.owner = owner;
		this.items = items;
		this.selected = selected;
	}

	public static Runnable create(MoodEntryScreen owner, ArrayList items, ArrayList selected) {
		return new MoodEntrySaveTask(owner, items, selected);
	}

	@Override
	public void run() {
		this.owner.saveAndReload(this.items, this.selected);
	}
}
