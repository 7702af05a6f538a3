/*
 * Loads one row of the PromptPacks table, chosen by remoteID, into the pack's fields; with no
 * matching row, packId stays -1, name and description stay null and the ints stay 0.
 */
package com.mycompany.beautifulmood;

public class PromptPack {
    // The database table id or -1 if this doesn't exist
    int packId = -1;
    String name;
    String description;
    int startDate;
    int unansweredRollsToNextDate;

    public PromptPack(int getHost) {
        Object[][] rows = new SettingsDatabase().queryArray("SELECT promptPackName, promptPackDescription, promptPackID, startDate, unansweredRollsToNextDate, lastUpdated, remoteID FROM PromptPacks WHERE remoteID = " + getHost);

        // Only the first row is read; each numeric column goes through toString and parseInt.
        if (rows.length != 0) {
            name = rows[0][0].toString();
            description = rows[0][1].toString();
            packId = Integer.parseInt(rows[0][2].toString());
            startDate = Integer.parseInt(rows[0][3].toString());
            unansweredRollsToNextDate = Integer.parseInt(rows[0][4].toString());

            int lastUpdated = Integer.parseInt(rows[0][5].toString());
            int remoteId = Integer.parseInt(rows[0][6].toString());
        }
        ResultSets.releaseRows(rows);
    }
}
