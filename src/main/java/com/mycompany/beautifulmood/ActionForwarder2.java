/*
 * Turns a b.a.w.f1.b_2 callback into a call to PaletteScreen.selectSwatch. It carries the five
 * objects captured when the listener was created.
 */
package com.mycompany.beautifulmood;

final class ActionForwarder2
implements b.a.w.f1.b_2 {
	private final PaletteScreen owner;

	private final BoardPanelBuilder settings;

	private final ColorSwatch model;

	private final ReportPage cache;

	private final ObjectDefinition store;

	private final ThemeChooser config;

	private ActionForwarder2(PaletteScreen owner, BoardPanelBuilder settings, ColorSwatch model, ReportPage cache, ObjectDefinition store, ThemeChooser config) {
		this.owner = owner;
		this.settings = settings;
		this.model = model;
		this.cache = cache;
		this.store = store;
		this.config = config;
	}

	/**
	 * This is the only way to build an instance. The six arguments are stored as given, with no
	 * null checks, and are read only when p fires.
	 */
	public static b.a.w.f1.b_2 create(PaletteScreen owner, BoardPanelBuilder settings, ColorSwatch model, ReportPage cache, ObjectDefinition store, ThemeChooser config) {
		return new ActionForwarder2(owner, settings, model, cache, store, config);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		// The event is ignored. The five stored objects go to selectSwatch in the order they were
		// passed to create.
		this.owner.selectSwatch(this.settings, this.model, this.cache, this.store, this.config);
	}
}
