/*
 * Plain holder for two LineDetails lists, kept as the references passed to the constructor.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ListPair {
    ArrayList<LineDetails> firstItems;
    ArrayList<LineDetails> secondItems;

    public ListPair(ArrayList<LineDetails> firstItems, ArrayList<LineDetails> secondItems) {
        this.firstItems = firstItems;
        this.secondItems = secondItems;
    }
}
