/*
 * Sorts table rows in place by one column, comparing each cell's toString parsed as a double.
 */
package com.mycompany.beautifulmood;

import java.util.Arrays;

public class TableSorter {
   // Orders two rows by the numeric value in the given column.
   static int compareRows(final boolean ascending, final int column, final Object[] first, final Object[] second) {
      // Ascending rows {"x","2"} and {"y","10"} in column 1 give -1 since 2 < 10, which is numeric
      // order rather than text order, where "10" comes first. Descending swaps the signs, and a
      // non-numeric or null cell throws out of the comparison.
      if (ascending) {
         if (Double.parseDouble(first[column].toString()) > Double.parseDouble(second[column].toString())) {
            return 1;
         }
         if (Double.parseDouble(first[column].toString()) < Double.parseDouble(second[column].toString())) {
            return -1;
         }
         return 0;
      }
      if (Double.parseDouble(first[column].toString()) < Double.parseDouble(second[column].toString())) {
         return 1;
      }
      if (Double.parseDouble(first[column].toString()) > Double.parseDouble(second[column].toString())) {
         return -1;
      }
      return 0;
   }

   public void sortRows(final Object[][] rows, final int column, final boolean ascending) {
      Arrays.sort(rows, ArrayComparator.create(ascending, column));
   }
}
