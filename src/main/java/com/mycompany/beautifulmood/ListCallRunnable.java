/*
 * Holds a MoodEntryScreen and two lists and calls saveAndClose with them when run is invoked. The
 * lists are stored by reference, so any changes made to them before run are what saveAndClose
 * receives.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

final class ListCallRunnable implements Runnable {
    private final MoodEntryScreen target;
    private final ArrayList firstList;
    private final ArrayList secondList;

    private ListCallRunnable(MoodEntryScreen target, ArrayList firstList, ArrayList secondList) {
        this.target = target;
        this.firstList = firstList;
        this.secondList = secondList;
    }

    public static Runnable create(MoodEntryScreen target, ArrayList firstList, ArrayList secondList) {
        return new ListCallRunnable(target, firstList, secondList);
    }

    @Override
    public void run() {
        target.saveAndClose(firstList, secondList);
    }
}
