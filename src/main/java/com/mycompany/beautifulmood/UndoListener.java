/*
 * Adapts LineEditor's static undoPoint to the b.a.w.f1.b_2 callback by storing the editor, label
 * and panel that the call needs.
 */
package com.mycompany.beautifulmood;

/**
 * For each event, forwards the captured label and panel, then the event, to
 * LineEditor.undoPoint with the owning LineEditor.
 */
final class UndoListener implements b.a.w.f1.b_2 {
    private final LineEditor owner;
    private final b.a.w.g0 label;
    private final b.a.w.q panel;

    private UndoListener(LineEditor owner, b.a.w.g0 label, b.a.w.q panel) {
        this.owner = owner;
        this.label = label;
        this.panel = panel;
    }

    /**
     * The constructor is private, so this factory is the only way to build one.
     */
    public static b.a.w.f1.b_2 create(LineEditor owner, b.a.w.g0 label, b.a.w.q panel) {
        return new UndoListener(owner, label, panel);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        // undoPoint is static, so the owner is passed as its first argument instead of being the
        // receiver.
        LineEditor.undoPoint(owner, label, panel, event);
    }
}
