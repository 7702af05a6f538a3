/*
 * Pairs two panels so they can be passed around as one value.
 */
package com.mycompany.beautifulmood;

public class ComponentPair {
  b.a.w.q first;
  b.a.w.q second;

  public ComponentPair(b.a.w.q first, b.a.w.n label, b.a.w.q second) {
    this.first = first;
    this.second = second;
  }
}
