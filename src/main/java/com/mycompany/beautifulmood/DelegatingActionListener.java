package com.mycompany.beautifulmood;

/**
 * On each event, queues LanguageMenu.applyLanguage for the owner and the chosen Language, through ItemRunnable.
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
		b.a.w.t.e0().n(ItemRunnable.create(owner, callback));
	}
}
