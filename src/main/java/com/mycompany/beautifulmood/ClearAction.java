package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to PremiumAccountForm.clearFields for the captured form.
 */
final class ClearAction implements b.a.w.f1.b_2 {
    private final PremiumAccountForm owner;

    private ClearAction(PremiumAccountForm owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PremiumAccountForm owner) {
        return new ClearAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PremiumAccountForm.clearFields(owner, event);
    }
}
