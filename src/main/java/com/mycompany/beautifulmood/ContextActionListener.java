package com.mycompany.beautifulmood;

final class ContextActionListener implements b.a.w.f1.b_2 {
	private final ToDoEditor owner;
	private final TimePickerBuilder binding;
	private final b.a.w.f target;

	private ContextActionListener(ToDoEditor owner, TimePickerBuilder binding, b.a.w.f target) {
		this.owner = owner;
		this.binding = binding;
		this.target = target;
	}

	public static b.a.w.f1.b_2 create(ToDoEditor owner, TimePickerBuilder binding, b.a.w.f target) {
		return new ContextActionListener(owner, binding, target);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		ToDoEditor.applyPickedTime(owner, binding, target, event);
	}
}
