package com.mycompany.beautifulmood;

final class ToDoEditorForwarder
implements b.a.w.f1.b_2 {
	private final ToDoEditor owner;

	private final b.a.w.m1.k key;

	private ToDoEditorForwarder(ToDoEditor owner, b.a.w.m1.k key) {
		this.owner = owner;
		this.key = key;
	}

	/**
	 * The constructor is private, so instances come only from here.
	 */
	public static b.a.w.f1.b_2 create(ToDoEditor owner, b.a.w.m1.k key) {
		return new ToDoEditorForwarder(owner, key);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		ToDoEditor.onStartDateChanged(this.owner, this.key, event);
	}
}
