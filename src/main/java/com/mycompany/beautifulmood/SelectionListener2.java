package com.mycompany.beautifulmood;

/**
 * Forwards each event, with its AppController, to WhatsNewPanels.closeDialog and keeps no other state.
 */
final class SelectionListener2 implements b.a.w.f1.b_2 {

    private final AppController appController;

    private SelectionListener2(AppController appController) {
        this.appController = appController;
    }

    public static b.a.w.f1.b_2 create(AppController appController) {
        return new SelectionListener2(appController);
    }

    @Override
    public void p(b.a.w.f1.a_2 callbackEvent) {
        WhatsNewPanels.closeDialog(this.appController, callbackEvent);
    }
}
