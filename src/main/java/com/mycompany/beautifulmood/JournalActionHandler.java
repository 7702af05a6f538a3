package com.mycompany.beautifulmood;

final class JournalActionHandler implements b.a.w.f1.b_2 {
	private final ChartController owner;
	private final ToDoEditor journal;

	private JournalActionHandler(ChartController owner, ToDoEditor journal) {
		this.owner = owner;
		this.journal = journal;
	}

	public static b.a.w.f1.b_2 create(ChartController owner, ToDoEditor journal) {
		return new JournalActionHandler(owner, journal);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		ChartController.handleEvent(owner, journal, arg0);
	}
}
