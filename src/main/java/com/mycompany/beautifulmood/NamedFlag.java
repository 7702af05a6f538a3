/*
 * Pairs a name with an enabled flag, both set by the constructor.
 */
package com.mycompany.beautifulmood;

public class NamedFlag
{
  public String name = null;
  boolean enabled = false;
  
  public NamedFlag(String txt, boolean v)
  {
    this.name = txt;
    this.enabled = v;
  }
}
