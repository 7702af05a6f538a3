package com.mycompany.beautifulmood;

/**
 * Passes both int arguments of each change, together with the entry and field, to
 * ActivityDialog.onNewNameChanged unchanged.
 */
final class ValueChangeListener implements b.a.w.f1.e_2 {

    private final ChartEntry entry;
    private final b.a.w.y0 field;

    private ValueChangeListener(ChartEntry chartEntry, b.a.w.y0 field) {
        this.entry = chartEntry;
        this.field = field;
    }

    public static b.a.w.f1.e_2 create(ChartEntry chartEntry, b.a.w.y0 field) {
        return new ValueChangeListener(chartEntry, field);
    }

    @Override
    public void a(int i, int i2) {
        ActivityDialog.onNewNameChanged(this.entry, this.field, i, i2);
    }
}
