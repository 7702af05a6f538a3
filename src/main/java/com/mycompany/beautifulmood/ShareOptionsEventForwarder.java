package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Sends every event received through p, with the captured panel, to ShareOptionsPanel.showHelpScreen.
 */
final class ShareOptionsEventForwarder implements b_2 {
    private final ShareOptionsPanel owner;

    private ShareOptionsEventForwarder(ShareOptionsPanel owner) {
        this.owner = owner;
    }

    public static b_2 create(ShareOptionsPanel owner) {
        return new ShareOptionsEventForwarder(owner);
    }

    @Override
    public void p(a_2 event) {
        ShareOptionsPanel.showHelpScreen(owner, event);
    }
}
