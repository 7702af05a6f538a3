/*
 * Event callback that, when fired, asks the settings screen to open the language picker with the
 * menu and list captured by create. It ignores the event itself.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ArrayRefreshCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final LanguageMenu source;
    /**
     * Only the reference is stored, so items the caller adds before the event are seen by
     * openLanguagePicker.
     */
    private final ArrayList items;

    private ArrayRefreshCallback(final SettingsScreen owner, final LanguageMenu source, final ArrayList items)
    {
        this.owner = owner;
        this.source = source;
        this.items = items;
    }

    public static b.a.w.f1.b_2 create(final SettingsScreen owner,final LanguageMenu source,final ArrayList items)
    {
        return new ArrayRefreshCallback(owner, source, items);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.openLanguagePicker(source, items);
    }
}
