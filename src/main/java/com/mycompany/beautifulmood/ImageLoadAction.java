package com.mycompany.beautifulmood;

/**
 * Listener that forwards each event to SpecificMoodEditor.removeAllMoods for the captured editor.
 */
final class ImageLoadAction implements b.a.w.f1.b_2 {
    private final SpecificMoodEditor owner;

    private ImageLoadAction(SpecificMoodEditor owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor owner) {
        return new ImageLoadAction(owner);
    }

    @Override
    public void p(b.a.w.f1.a_2 event) {
        owner.removeAllMoods(event);
    }
}
