package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * A complete bujo journal entry. 
 *
 */
public class BujoEntry {
    
    public BujoEntry(int bujo, boolean blackLined) {
        number = bujo;        
        enabled = blackLined;
        children = new ArrayList();
    }
    
    
    public BujoEntry(int bujo, boolean blackLined, int set) {
        number = bujo;        
        enabled = blackLined;
        id = set;
        children = new ArrayList();
    }
    
    /**
     * Unlike the other constructors, this one leaves children null, so it must be created before
     * habits are added.
     */
    public BujoEntry(int bujo, boolean blackLined, int set, DateRecord stamp) {
        number = bujo;        
        enabled = blackLined;
        id = set;
        tag = stamp;
    }

    /**
     * Stays -1 unless a set id is passed.
     */
    int id = -1;
    
    int number;
    
    boolean enabled;
    
    ArrayList<Habit> children;
    
    DateRecord tag;
}
