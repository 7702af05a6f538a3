/*
 * Pairs a Date with a name.
 */
package com.mycompany.beautifulmood;

import java.util.Date;

public class NamedDate {
    Date date;
    String name;

    /**
     * The name comes first here, although the fields are declared date first.
     */
    public NamedDate(String name, Date dat) {
        this.date = dat;
        this.name = name;
    }
}
