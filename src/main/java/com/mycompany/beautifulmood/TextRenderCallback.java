package com.mycompany.beautifulmood;

/**
 * Keeps a container, a toggle and a text fixed at creation. All three go to
 * confirmAutoRestore in that order.
 */
final class TextRenderCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final b.a.w.q view;
    private final ToggleSwitch data;
    private final String text;

    private TextRenderCallback(final SettingsScreen owner, final b.a.w.q view, final ToggleSwitch data, final String text)
    {
        this.owner = owner;
        this.view = view;
        this.data = data;
        this.text = text;
    }

    public static b.a.w.f1.b_2 create(final SettingsScreen owner, final b.a.w.q view, final ToggleSwitch data, final String text)
    {
        return new TextRenderCallback(owner, view, data, text);
    }

    @Override
    public void p(final b.a.w.f1.a_2 CallbackEvent)
    {
        owner.confirmAutoRestore(view, data, text);
    }
}
