package com.mycompany.beautifulmood;

/**
 * Forwards both int values, with the owner and page captured at creation, to
 * NumberPicker.handleChange.
 */
final class ProgressListener3 implements b.a.w.f1.e_2 {

    private final NumberPicker owner;
    private final b.a.w.y0 page;

    private ProgressListener3(NumberPicker owner,b.a.w.y0 page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.e_2 create(NumberPicker owner, b.a.w.y0 page) {
        return new ProgressListener3(owner,page);
    }

    @Override
    public void a(int a, int b) {
        NumberPicker.handleChange(owner,page,a,b);
    }
}
