/*
 * Bound to one ReportPage. owner.context.dialogs is read when each event fires, so the dialog that
 * is current at that moment is closed, not the one current at creation.
 */
package com.mycompany.beautifulmood;

import b.a.w.f1.a_2;
import b.a.w.f1.b_2;

/**
 * Closes the bound ReportPage's current dialog on each event.
 */
final class CompleteCallback implements b_2 {
    private final ReportPage owner;

    private CompleteCallback(ReportPage owner) {
        this.owner = owner;
    }

    public static b_2 create(ReportPage owner) {
        return new CompleteCallback(owner);
    }

    @Override
    public void p(a_2 event) {
        this.owner.context.dialogs.closeCurrent();
    }
}
