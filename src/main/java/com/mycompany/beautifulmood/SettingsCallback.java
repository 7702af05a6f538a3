package com.mycompany.beautifulmood;

/**
 * Binds the menu to one Language, so choosing it calls confirmLanguageChange with that Language.
 */
final class SettingsCallback implements b.a.w.f1.b_2 {
    private final LanguageMenu owner;
    private final Language settings;

    private SettingsCallback(final LanguageMenu owner, final Language settings)
    {
        this.owner = owner;
        this.settings = settings;
    }

    public static b.a.w.f1.b_2 create(final LanguageMenu owner,final Language settings)
    {
        return new SettingsCallback(owner, settings);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.confirmLanguageChange(settings);
    }
}
