package com.mycompany.beautifulmood;

/**
 * A journal answer as the report shows it: the text with a badge in the colour of the day's mood.
 */
public class JournalLine {
    int moodLevel;
    int color;
    String text;
    String label;

    public JournalLine(int moodLevel, int color, String text, String label) {
        this.moodLevel = moodLevel;
        this.color = color;
        this.text = text;
        this.label = label;
    }
}
