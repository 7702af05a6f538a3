/*
 * Stateless listener shared as one instance from create; each event calls the static
 * PremiumScreen.openTermsOfUse.
 */
package com.mycompany.beautifulmood;

final class NoOpAction implements b.a.w.f1.b_2 {
    private static final NoOpAction INSTANCE = new NoOpAction();

    private NoOpAction() {
    }

    public static b.a.w.f1.b_2 create() {
        return INSTANCE;
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        PremiumScreen.openTermsOfUse();
    }
}
