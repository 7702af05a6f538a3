/*
 * Holds a total with its count, the total per day and the total divided by five.
 */
package com.mycompany.beautifulmood;

public class TotalAverage {
    double total;
    int count;
    double average;
    double fifth;

    public TotalAverage(double total, int count, double numDays) {
        this.total = total;
        this.count = count;
        this.average = total / numDays;
        this.fifth = total / 5;
    }
}
