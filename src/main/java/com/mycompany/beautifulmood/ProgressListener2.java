package com.mycompany.beautifulmood;

final class ProgressListener2 implements b.a.w.f1.e_2 {
	private final ToDoEditor owner;
	private final b.a.w.y0 slider;

	private ProgressListener2(ToDoEditor owner, b.a.w.y0 slider) {
		this.owner = owner;
		this.slider = slider;
	}

	public static b.a.w.f1.e_2 create(ToDoEditor owner, b.a.w.y0 slider) {
		return new ProgressListener2(owner, slider);
	}

	@Override
	public void a(int arg0, int arg1) {
		ToDoEditor.onToDoTextChanged(owner, slider, arg0, arg1);
	}
}
