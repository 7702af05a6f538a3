/*
 * Built only through create; the owner is passed in explicitly because pickSendTime is a static
 * method.
 */
package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the source fixed at creation, to ChallengeController.pickSendTime.
 */
final class RefreshCallback2 implements b.a.w.f1.b_2 {
  private final ChallengeController owner;
  private final b.a.w.f source;

  private RefreshCallback2(ChallengeController owner, b.a.w.f source) {
    this.owner = owner;
    this.source = source;
  }

  public static b.a.w.f1.b_2 create(ChallengeController owner, b.a.w.f source) {
    return new RefreshCallback2(owner, source);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    // Both captured references are passed exactly as stored, with no null checks, and the event is
    // passed on last.
    ChallengeController.pickSendTime(owner, source, callbackEvent);
  }
}
