/*
 * Wraps one int in an object whose package-visible field same-package code can change.
 */
package com.mycompany.beautifulmood;

public class IntHolder {
    int value=0;
    public IntHolder(int value){
        this.value=value;
        
    }
}
