package com.mycompany.beautifulmood;

/**
 * Forwards both int values, with the owner and page captured at creation, to
 * NumericSpinner.onDisplayTextChanged.
 */
final class ProgressListener3 implements b.a.w.f1.e_2 {

    private final NumericSpinner owner;
    private final b.a.w.y0 page;

    private ProgressListener3(NumericSpinner owner,b.a.w.y0 page) {
        this.owner = owner;
        this.page = page;
    }

    public static b.a.w.f1.e_2 create(NumericSpinner owner, b.a.w.y0 page) {
        return new ProgressListener3(owner,page);
    }

    @Override
    public void a(int a, int b) {
        NumericSpinner.onDisplayTextChanged(owner,page,a,b);
    }
}
