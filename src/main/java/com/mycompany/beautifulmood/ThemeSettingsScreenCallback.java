package com.mycompany.beautifulmood;

/**
 * Captures setting, panel, entry and flag at creation. The flag is fixed per instance, so each
 * handler forwards its own value with the event to ActivityDialog.onGroupDeleteClicked.
 */
final class ThemeSettingsScreenCallback implements b.a.w.f1.b_2 {
    private final ActivityDialog owner;
    private final ThemeSetting setting;
    private final b.a.w.q panel;
    private final ChartEntry entry;
    private final boolean flag;

    private ThemeSettingsScreenCallback(ActivityDialog owner, ThemeSetting setting, b.a.w.q panel, ChartEntry entry, boolean flag) {
        this.owner = owner;
        this.setting = setting;
        this.panel = panel;
        this.entry = entry;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(ActivityDialog owner, ThemeSetting setting, b.a.w.q panel, ChartEntry entry, boolean flag) {
        return new ThemeSettingsScreenCallback(owner, setting, panel, entry, flag);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        ActivityDialog.onGroupDeleteClicked(owner, setting, panel, entry, flag, event);
    }
}
