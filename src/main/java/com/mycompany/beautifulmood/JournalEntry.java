/*
 * Holds one journal answer as plain fields, filled by JournalRepository.collect from a
 * TrackingDetails row.
 */
package com.mycompany.beautifulmood;

/**
 * One answer given to a journal prompt: the day of the month it was written, the 1-based mood
 * level of that day (0 or less when no mood was chosen), the answer text and its badge label.
 */
public class JournalEntry {
    int day;
    int moodLevel;
    String text;
    /**
     * Built from the entry's date by DateUtils.formatDayMonth.
     */
    String label;

    public JournalEntry(int day, int moodLevel, String text, String label) {
        this.day = day;
        this.moodLevel = moodLevel;
        this.text = text;
        this.label = label;
    }
}
