/*
 * Wraps a fixed sort direction and column into a Comparator over Object[] rows. Each comparison
 * goes to TableSorter.compareRows, so an element that is not an Object[] fails the cast with a
 * ClassCastException.
 */
package com.mycompany.beautifulmood;

import java.util.Comparator;

final class ArrayComparator
  implements Comparator
{
  private final boolean reverse;
  
  private final int column;
  private ArrayComparator(boolean reverse, int column)
  {
    this.reverse = reverse;
    this.column = column;
  }
  
  public static Comparator create(boolean reverse, int column)
  {
    return new ArrayComparator(reverse, column);
  }
  
  @Override
  public int compare(Object first, Object second)
  {
    return TableSorter.compareRows(this.reverse, this.column, (Object[])first, (Object[])second);
  }
}
