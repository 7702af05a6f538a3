package com.mycompany.beautifulmood;

import java.util.ArrayList;

/**
 * A complete bujo journal entry. 
 *
 */
public class BujoEntry {
    
    public BujoEntry(int bujo, boolean blackLined) {
        bujoNumber = bujo;        
        isBlack = blackLined;
        mercyGroup = new ArrayList();
    }
    
    
    public BujoEntry(int bujo, boolean blackLined, int set) {
        bujoNumber = bujo;        
        isBlack = blackLined;
        id = set;
        mercyGroup = new ArrayList();
    }
    
    /**
     * Unlike the other constructors, this one leaves mercyGroup null, so it must be created before
     * habits are added.
     */
    public BujoEntry(int bujo, boolean blackLined, int set, DateRecord stamp) {
        bujoNumber = bujo;        
        isBlack = blackLined;
        id = set;
        tag = stamp;
    }

    /**
     * Stays -1 unless a set id is passed.
     */
    int id = -1;
    
    int bujoNumber;
    
    boolean isBlack;
    
    ArrayList<Habit> mercyGroup;
    
    DateRecord tag;
}
