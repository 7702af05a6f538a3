package com.mycompany.beautifulmood;

/**
 * Stores the owner and forwards each p event to NavigationMenu.onSearch.
 */
final class CleanupCallback implements b.a.w.f1.b_2 {

  private final NavigationMenu owner;

  private CleanupCallback(NavigationMenu owner) {
    this.owner = owner;
  }

  public static b.a.w.f1.b_2 create(NavigationMenu owner) {
    return new CleanupCallback(owner);
  }

  @Override
  public void p(b.a.w.f1.a_2 eventAnnotation) {
    NavigationMenu.onSearch(owner, eventAnnotation);
  }
}
