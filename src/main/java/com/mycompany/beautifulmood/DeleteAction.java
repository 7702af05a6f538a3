package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to MoodRestorer.onRestoreConfirmed for the captured restorer.
 */
final class DeleteAction implements b.a.w.f1.b_2 {
    private final MoodRestorer owner;

    private DeleteAction(MoodRestorer owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(MoodRestorer owner) {
        return new DeleteAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        MoodRestorer.onRestoreConfirmed(owner, event);
    }
}
