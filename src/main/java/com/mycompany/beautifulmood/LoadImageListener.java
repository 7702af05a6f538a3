package com.mycompany.beautifulmood;

/**
 * Forwards each action event to PremiumAccountForm.access$500 for the held form.
 */
final class LoadImageListener implements b.a.w.f1.b_2 {

    private final PremiumAccountForm form;

    private LoadImageListener(PremiumAccountForm form) {
        this.form = form;
    }

    public static b.a.w.f1.b_2 create(PremiumAccountForm form) {
        return new LoadImageListener(form);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PremiumAccountForm.access$500(form, event);
    }
}
