/*
 * Event adapter that keeps a ChartController and a Callback from create and passes both, plus the
 * event, to ChartController.access$1800 on each event.
 */
package com.mycompany.beautifulmood;

final class ItemListenerAdapter implements b.a.w.f1.b_2 {
    private final ChartController owner;
    private final Callback item;
    private ItemListenerAdapter(ChartController owner, Callback item) {
        this.owner = owner;
        this.item = item;
    }
    public static b.a.w.f1.b_2 create(ChartController owner, Callback item) {
        return new ItemListenerAdapter(owner, item);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        ChartController.access$1800(owner, item, evt);
    }
}
