/*
 * Forwards every event unchanged to PromptList.handleEvent; create is the only way to build one,
 * because the constructor is private.
 */
package com.mycompany.beautifulmood;

final class OwnerCallback implements b.a.w.f1.b_2 {
    private final PromptList owner;

    private OwnerCallback(PromptList owner) {
        this.owner = owner;
    }

    public static b.a.w.f1.b_2 create(PromptList owner) {
        return new OwnerCallback(owner);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.handleEvent(evt);
    }
}
