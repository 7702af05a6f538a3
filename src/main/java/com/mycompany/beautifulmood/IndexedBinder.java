/*
 * Forwards each event to DualPanelHost.handleIndexed with the index and ColorToggle fixed at
 * creation, so the owner receives index, toggle, then event; instances come only from create,
 * because the constructor is private.
 */
package com.mycompany.beautifulmood;

final class IndexedBinder implements b.a.w.f1.b_2 {
    private final DualPanelHost owner;
    private final int index;
    private final ColorToggle data;

    private IndexedBinder(DualPanelHost owner, int index, ColorToggle data) {
        this.owner = owner;
        this.index = index;
        this.data = data;
    }

    public static b.a.w.f1.b_2 create(DualPanelHost owner, int index, ColorToggle data) {
        return new IndexedBinder(owner, index, data);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.handleIndexed(index, data, evt);
    }
}
