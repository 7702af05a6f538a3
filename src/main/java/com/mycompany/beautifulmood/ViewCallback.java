package com.mycompany.beautifulmood;

/**
 * Forwards each event, with the source and sink fixed at creation, to the owner's
 * DialogBuilder.closeAndRemove (createFooterButton's dismiss button).
 */
final class ViewCallback implements b.a.w.f1.b_2 {
  private final DialogBuilder owner;
  private final b.a.w.n source;
  private final b.a.w.q sink;

  private ViewCallback(DialogBuilder owner, b.a.w.n source, b.a.w.q sink) {
    this.owner = owner;
    this.source = source;
    this.sink = sink;
  }

  public static b.a.w.f1.b_2 create(DialogBuilder owner, b.a.w.n source, b.a.w.q sink) {
    return new ViewCallback(owner, source, sink);
  }

  @Override
  public void p(b.a.w.f1.a_2 callbackEvent) {
    owner.closeAndRemove(source, sink);
  }
}
