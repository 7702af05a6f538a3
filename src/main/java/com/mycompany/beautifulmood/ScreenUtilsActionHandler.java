package com.mycompany.beautifulmood;

/**
 * Forwards to SpecificMoodEditor.stopEditing rather than to a class of its own name.
 */
final class ScreenUtilsActionHandler implements b.a.w.f1.b_2 {
	private final b.a.w.y0 owner;

	private ScreenUtilsActionHandler(b.a.w.y0 owner) {
		this.owner = owner;
	}

	public static b.a.w.f1.b_2 create(b.a.w.y0 owner) {
		return new ScreenUtilsActionHandler(owner);
	}

	@Override
	public void p(b.a.w.f1.a_2 arg0) {
		SpecificMoodEditor.stopEditing(owner, arg0);
	}
}
