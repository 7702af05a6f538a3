/*
 * Triggers a prompt-only export. It holds two b.a.w.m1.k items and a MoodDataExporter, and calls
 * the static exportPromptsOnly with the owner first.
 */
package com.mycompany.beautifulmood;

/**
 * Passes both captured items, first before second, plus the exporter, to
 * JournalExporter.exportPromptsOnly.
 */
final class OverviewActionHandler implements b.a.w.f1.b_2 {
	private final JournalExporter owner;
	private final b.a.w.m1.k first;
	private final b.a.w.m1.k second;
	/**
	 * Passed as the fourth argument, after both items and before the event.
	 */
	private final MoodDataExporter theme;

	private OverviewActionHandler(JournalExporter owner, b.a.w.m1.k first, b.a.w.m1.k second, MoodDataExporter theme) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.theme = theme;
	}

	public static b.a.w.f1.b_2 create(JournalExporter owner, b.a.w.m1.k first, b.a.w.m1.k second, MoodDataExporter theme) {
		return new OverviewActionHandler(owner, first, second, theme);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		JournalExporter.exportPromptsOnly(owner, first, second, theme, arg0);
	}
}
