/*
 * Holds an int number and a double value from the constructor; items starts null.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class ScoreBucket {
    ArrayList<Point> items;
    int number;
    double value;

    public ScoreBucket(int number, double value, int index) {
        this.number = number;
        this.value = value;
    }
}
