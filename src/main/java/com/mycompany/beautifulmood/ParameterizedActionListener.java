package com.mycompany.beautifulmood;

/**
 * Holds the two bounds and the index fixed at creation and passes them, with each event, to
 * JournalExporter.applyDateSelection.
 */
final class ParameterizedActionListener implements b.a.w.f1.b_2 {
	private final JournalExporter owner;
	private final b.a.w.m1.k startBound;
	private final b.a.w.m1.k endBound;
	private final int index;

	private ParameterizedActionListener(JournalExporter owner, b.a.w.m1.k startBound, b.a.w.m1.k endBound, int index) {
		this.owner = owner;
		this.startBound = startBound;
		this.endBound = endBound;
		this.index = index;
	}

	public static b.a.w.f1.b_2 create(JournalExporter owner,
			b.a.w.m1.k startBound,
			b.a.w.m1.k endBound,
			int index) {
		return new ParameterizedActionListener(owner, startBound, endBound, index);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		JournalExporter.applyDateSelection(owner, startBound, endBound, index, event);
	}
}
