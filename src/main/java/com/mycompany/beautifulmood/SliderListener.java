package com.mycompany.beautifulmood;

/**
 * Passes the value to MoodPaletteEditor.onHueChanged; the two event ints are not used.
 */
final class SliderListener implements b.a.w.f1.e_2 {
	private final MoodPaletteEditor owner;
	private final b.a.w.u0 value;

	private SliderListener(MoodPaletteEditor owner, b.a.w.u0 value) {
		this.owner = owner;
		this.value = value;
	}

	public static b.a.w.f1.e_2 create(MoodPaletteEditor owner, b.a.w.u0 value) {
		return new SliderListener(owner, value);
	}

	@Override
	public void a(int arg0, int arg1) {
		owner.onHueChanged(value);
	}
}
