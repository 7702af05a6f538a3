package com.mycompany.beautifulmood;

/**
 * Forwards every event to MoodEntryScreen.finishEntry on the owner it was created for.
 */
final class DialogActionListener implements b.a.w.f1.b_2 {

    private final MoodEntryScreen owner;

    private DialogActionListener(MoodEntryScreen owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(MoodEntryScreen owner) {
        return new DialogActionListener(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.finishEntry();
    }
}
