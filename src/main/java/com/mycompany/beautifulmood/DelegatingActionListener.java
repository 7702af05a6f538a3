package com.mycompany.beautifulmood;

/**
 * Passes the owner and the chosen Language, with each event, to LanguageMenu.applyLanguage.
 */
final class DelegatingActionListener implements b.a.w.f1.b_2 {
	private final LanguageMenu owner;
	private final Language callback;

	private DelegatingActionListener(LanguageMenu owner, Language callback) {
		this.owner = owner;
		this.callback = callback;
	}

	public static b.a.w.f1.b_2 create(LanguageMenu owner, Language callback) {
		return new DelegatingActionListener(owner, callback);
	}

	@Override
	public void p(b.a.w.f1.a_2 event) {
		LanguageMenu.applyLanguage(owner, callback, event);
	}
}
