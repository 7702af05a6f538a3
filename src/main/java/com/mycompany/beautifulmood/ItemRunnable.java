package com.mycompany.beautifulmood;

/**
 * Runnable that passes the captured Language to the owner's applyLanguage when run.
 */
final class ItemRunnable implements Runnable {
    private final LanguageMenu owner;
    private final Language item;

    private ItemRunnable(LanguageMenu owner, Language item) {
        this.owner = owner;
        this.item = item;
    }

    public static Runnable create(LanguageMenu owner, Language item) {
        return new ItemRunnable(owner, item);
    }
    @Override
    public void run() {
        owner.applyLanguage(item);
    }
}
