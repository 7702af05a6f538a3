package com.mycompany.beautifulmood;

/**
 * Forwards each action event to PremiumGate.goBack for the held form.
 */
final class LoadImageListener implements b.a.w.f1.b_2 {

    private final PremiumGate form;

    private LoadImageListener(PremiumGate form) {
        this.form = form;
    }

    public static b.a.w.f1.b_2 create(PremiumGate form) {
        return new LoadImageListener(form);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        form.goBack();
    }
}
