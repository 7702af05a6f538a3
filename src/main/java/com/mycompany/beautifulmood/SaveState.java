/*
 * Holds one flag, which stays false until a caller sets it.
 */
package com.mycompany.beautifulmood;

/**
 * Tells the screen that opened an ActivityDialog that its activity list changed and needs a
 * refresh.
 */
public class SaveState {
    boolean needsRefresh = false;
}
