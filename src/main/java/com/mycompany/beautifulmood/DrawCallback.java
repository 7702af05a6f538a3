package com.mycompany.beautifulmood;

/**
 * Adapter that passes every event straight to the owner's onDeleteImages.
 */
final class DrawCallback implements b.a.w.f1.b_2 {
    private final ImageCleaner owner;

    private DrawCallback(ImageCleaner owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(ImageCleaner owner) {
        return new DrawCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.onDeleteImages(evt);
    }
}
