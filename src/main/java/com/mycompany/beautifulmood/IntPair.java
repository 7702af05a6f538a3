/*
 * Mutable holder of two ints, stored in first and second as given.
 */
package com.mycompany.beautifulmood;

public class IntPair {

       int first, second;

       public IntPair(int x, int y) {
          first = x;
          second = y;
       }
    }
