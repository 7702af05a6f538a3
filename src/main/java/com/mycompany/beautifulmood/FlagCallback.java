/*
 * Forwards each event to PromptList.updateFlag, with the boolean fixed at creation first and the
 * event second; create is the only way to build one, because the constructor is private.
 */
package com.mycompany.beautifulmood;

final class FlagCallback implements b.a.w.f1.b_2 {
    private final PromptList owner;
    private final boolean flag;

    private FlagCallback(PromptList owner, boolean flag) {
        this.owner = owner;
        this.flag = flag;
    }

    public static b.a.w.f1.b_2 create(PromptList owner, boolean flag) {
        return new FlagCallback(owner, flag);
    }
    @Override
    public void p(b.a.w.f1.a_2 evt) {
        owner.updateFlag(flag, evt);
    }
}
