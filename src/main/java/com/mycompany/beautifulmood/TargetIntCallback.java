package com.mycompany.beautifulmood;

/**
 * Adapter that passes each two-int callback on to the owner's onBrightnessChanged, with the target
 * captured at creation; the two ints are not used.
 */
final class TargetIntCallback implements b.a.w.f1.e_2 {
    private final MoodPaletteEditor owner;
    private final b.a.w.u0 target;

    private TargetIntCallback(MoodPaletteEditor owner, b.a.w.u0 target) {
        this.owner = owner;
        this.target = target;
    }

    public static b.a.w.f1.e_2 create(MoodPaletteEditor owner, b.a.w.u0 target) {
        return new TargetIntCallback(owner, target);
    }
    @Override
    public void a(int first, int second) {
        owner.onBrightnessChanged(target);
    }
}
