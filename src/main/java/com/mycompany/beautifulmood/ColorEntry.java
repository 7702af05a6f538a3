/*
 * Pairs a colour and int value with a label, localized by the three-argument constructor and left
 * empty by the two-argument one.
 */
package com.mycompany.beautifulmood;

public class ColorEntry {
    int color;
    String label;
    int value;
    public ColorEntry(int color, String label, int value) {
        this.color = color;
        this.label=AppController.localize(label);
        this.value = value;
    }
    public ColorEntry(int color, int value) {
        this.color = color;
        this.label="";
        this.value = value;
    }

}
