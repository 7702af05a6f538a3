package com.mycompany.beautifulmood;

public class ColorEntry {
    int colorId;
    String label;
    int value;
    /**
     * The label passes through AppController.localize. The two-argument form sets an empty label
     * without localizing.
     */
    public ColorEntry(int colorId, String label, int value) {
        this.colorId = colorId;
        this.label=AppController.localize(label);
        this.value = value;
    }
    public ColorEntry(int colorId, int value) {
        this.colorId = colorId;
        this.label="";
        this.value = value;
    }

}
