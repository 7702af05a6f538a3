package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to the owner's showMonthFontDialog, with the name and object
 * captured at creation.
 */
final class NamedPaintCallback implements b.a.w.f1.b_2 {
    private final SettingsScreen owner;
    private final String name;
    private final b.a.w.q paint;

    private NamedPaintCallback(SettingsScreen owner, String name, b.a.w.q paint) {
        this.owner = owner;
        this.name = name;
        this.paint = paint;
    }

    public static b.a.w.f1.b_2 create(SettingsScreen owner, String name, b.a.w.q paint) {
        return new NamedPaintCallback(owner, name, paint);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.showMonthFontDialog(name, paint);
    }
}
