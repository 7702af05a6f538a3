/*
 * Builds the report's journal lists from two queries. loadTracked and loadSingle each return rows
 * of the same five columns, and collect turns adjacent rows into JournalPrompt groups. The public
 * methods differ only in which queries they combine and whether the entries are kept.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads journal answers for the reports. Tracked prompts (Prompts and PromptsTracked) are grouped
 * by PromptID; one-off prompts (PromptsSingle and PromptsSingleResponses) are grouped by header and
 * carry id -1. Only non-empty answers with a TrackingDate in [start, end) count.
 */
public class JournalRepository {

    /**
     * The tracked prompts answered in the range, without their entries.
     */
    public static ArrayList<JournalPrompt> getAnsweredPrompts(DateRange range) {
        // Passing -1 loads every tracked prompt in the range. Their entries are then cleared, so
        // callers get only the id and text of each prompt.
        ArrayList<JournalPrompt> prompts = loadTracked(range, -1);
        for (JournalPrompt prompt : prompts) {
            prompt.entries.clear();
        }
        return prompts;
    }

    /**
     * The given tracked prompt with its entries, or, for a promptId of -1, every prompt answered
     * in the range with its entries, tracked prompts first.
     */
    public static ArrayList<JournalPrompt> getEntriesForPrompt(DateRange range, int promptId) {
        ArrayList<JournalPrompt> prompts = loadTracked(range, promptId);
        if (promptId == -1) {
            // One-off groups are appended after the tracked ones, and a specific promptId never
            // includes one-off answers.
            prompts.addAll(loadSingle(range));
        }
        return prompts;
    }

    public static ArrayList<JournalPrompt> getEntries(DateRange range) {
        return getEntriesForPrompt(range, -1);
    }

    private static ArrayList<JournalPrompt> loadTracked(DateRange range, int promptId) {
        SettingsDatabase db = new SettingsDatabase();
        StringBuilder sql = new StringBuilder();
        ArrayList<Object> params = new ArrayList<>();
        // COALESCE picks the translated phrase for the saved LanguageID when one exists, or else
        // PromptName, and a missing ColorID becomes mood level 0.
        sql.append("SELECT P.PromptID, COALESCE(TRA.Phrase, P.PromptName), TD.TrackingDate, COALESCE(TD.ColorID, 0), PT.PromptNotes ");
        sql.append("FROM PromptsTracked PT INNER JOIN TrackingDetails TD ON TD.TrackingDetailsID = PT.TrackingDetailsID ");
        sql.append("INNER JOIN Prompts P ON P.PromptID = PT.PromptID ");
        sql.append("LEFT JOIN EnglishTranslations ET ON ET.Phrase = P.PromptName ");
        sql.append("LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = ?");
        sql.append(" WHERE TD.TrackingDate >= ? AND TD.TrackingDate < ?");
        // Parameters must be added in placeholder order: the LanguageID in the join comes before
        // the two dates, and the optional PromptID comes last.
        params.add(db.getInt("LanguageID"));
        params.add(range.start);
        params.add(range.end);
        // Null or empty notes are left out, so a prompt with only blank answers never appears.
        sql.append(" AND COALESCE(PT.PromptNotes, '') <> ''");
        if (promptId != -1) {
            sql.append(" AND P.PromptID = ?");
            params.add(promptId);
        }
        // Ordering by PromptID keeps each prompt's rows together for the grouping in collect.
        sql.append(" ORDER BY P.PromptID, TD.TrackingDate, PT.PromptsTrackedID");
        return collect(db.queryRows(sql.toString(), params.toArray()).toArray(new Object[0][]), true);
    }

    private static ArrayList<JournalPrompt> loadSingle(DateRange range) {
        SettingsDatabase db = new SettingsDatabase();
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT -1, PS.PromptHeader, TD.TrackingDate, COALESCE(TD.ColorID, 0), R.PromptResponse ");
        sql.append("FROM PromptsSingleResponses R INNER JOIN PromptsSingle PS ON PS.PromptsSingleID = R.PromptsSingleID ");
        sql.append("INNER JOIN TrackingDetails TD ON TD.TrackingDetailsID = PS.TrackingDetailsID ");
        sql.append("WHERE TD.TrackingDate >= ? AND TD.TrackingDate < ?");
        sql.append(" AND COALESCE(R.PromptResponse, '') <> ''");
        // Sorting by header keeps one-off answers with the same header together, so different
        // one-off prompts that share a header end up in one group.
        sql.append(" ORDER BY PS.PromptHeader, TD.TrackingDate, R.PromptsSingleResponseID");
        return collect(db.queryRows(sql.toString(), range.start, range.end).toArray(new Object[0][]), false);
    }

    /**
     * Columns: 0 prompt id, 1 prompt text, 2 TrackingDate, 3 ColorID, 4 answer. A new group starts
     * when the id (tracked) or the text (one-off) changes. The label is the entry's month and day.
     */
    private static ArrayList<JournalPrompt> collect(Object[][] rows, boolean byId) {
        ArrayList<JournalPrompt> prompts = new ArrayList<>();
        JournalPrompt current = null;
        for (int row = 0; row < rows.length; row++) {
            try {
                // A row whose columns fail to parse is dropped by the catch below without
                // affecting its neighbours.
                int id = Integer.parseInt(rows[row][0].toString());
                String text = SettingsDatabase.unescapeJava(rows[row][1].toString());
                Date date = DateUtils.getDateFromTimestamp(Integer.parseInt(rows[row][2].toString()));
                int moodLevel = Integer.parseInt(rows[row][3].toString());
                String answer = SettingsDatabase.unescapeJava(rows[row][4].toString());
                // Rows with ids 3, 3, 5 give two groups, one with two entries and one with a
                // single entry; this works only because the queries sort by the grouping column.
                if (current == null || (byId ? current.id != id : !current.prompt.equals(text))) {
                    current = new JournalPrompt(id, text);
                    prompts.add(current);
                }
                current.entries.add(new JournalEntry(DateUtils.getDayOfMonth(date), moodLevel, answer, DateUtils.formatDayMonth(date, false)));
            } catch (Exception e) {}
        }
        // Rows are released after the loop, whether or not some of them failed.
        ResultSets.releaseRows(rows);
        return prompts;
    }
}
