package com.mycompany.beautifulmood;

/**
 * Adapter that passes each event on to the owner's openMoodTypes, with the object captured at
 * creation.
 */
final class PaintCallback implements b.a.w.f1.b_2 {
    private final SpecificMoodEditor owner;
    private final b.a.w.y0 paint;

    private PaintCallback(SpecificMoodEditor owner, b.a.w.y0 paint) {
        this.owner = owner;
        this.paint = paint;
    }

    public static b.a.w.f1.b_2 create(SpecificMoodEditor owner, b.a.w.y0 paint) {
        return new PaintCallback(owner, paint);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.openMoodTypes(paint, evt);
    }
}
