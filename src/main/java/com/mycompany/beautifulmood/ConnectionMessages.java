/*
 * Chooses one of two messages depending on e.b.a.a_2.c(), localizes it through
 * AppController.localize, and appends a trailing space.
 */
package com.mycompany.beautifulmood;

public class ConnectionMessages {
    public static String describeConnectionIssue() {
        String msg = "Please ensure that you\'re connected to the internet.";
        if (e.b.a.a_2.c()) {
            msg = "It looks like we\'re having issues on our side.";
        }
        return AppController.localize(msg) + " ";
    }
}
