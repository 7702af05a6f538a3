/*
 * Holds an f, a char and a String together; the fields are package-private and not final.
 */
package com.mycompany.beautifulmood;

import b.a.w.f;

public class TokenRecord {
    f style;
    char symbol;
    String text;

    public TokenRecord(f style, char symbol, String text) {
        this.style = style;
        this.symbol = symbol;
        this.text = text;
    }

}
