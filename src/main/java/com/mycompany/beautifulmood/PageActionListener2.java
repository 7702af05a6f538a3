package com.mycompany.beautifulmood;

/**
 * Forwards every event, together with the page captured at creation, to MainScreen.saveName.
 */
final class PageActionListener2 implements b.a.w.f1.b_2 {

    private final MainScreen owner;
    private final b.a.w.y page;

    private PageActionListener2(MainScreen owner, b.a.w.y page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.b_2 create(MainScreen owner, b.a.w.y page) {
        return new PageActionListener2(owner,page);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.saveName(page);
    }
}
