/*
 * Holds a habit's id, name, type, prompt and start and end values.
 */
package com.mycompany.beautifulmood;

public class HabitRecord {
    int id;
    String name;
    int typeId, promptId, startDate, endDate;
    /**
     * Sets only id and name, so the four int fields stay 0.
     */
    public HabitRecord(String habitName, int id) {
        this.id = id;
        this.name = habitName;
    }
    /**
     * Reads columns 0 to 5 of one query row in field order, unescaping the name.
     */
    public HabitRecord(Object[][] rows, int row) {
        this.id = Integer.parseInt(rows[row][0].toString());
        this.name = SettingsDatabase.unescapeJava(rows[row][1].toString());
        this.typeId = Integer.parseInt(rows[row][2].toString());
        this.promptId = Integer.parseInt(rows[row][3].toString());
        this.startDate = Integer.parseInt(rows[row][4].toString());
        this.endDate = Integer.parseInt(rows[row][5].toString());
    }
}
