/*
 * Turns an entry into a SQL script separated by semicolons, stores it in crashData.txt, and can
 * later replay or blank that file. saveCrashData gets the script from buildSaveScript, which joins
 * the tracking row, the mood statement, the activity rows and the prompt and to-do statements
 * under one tracking id. loadCrashData reads the file, splits it with splitStatements and executes
 * each piece. Along the way it resolves a placeholder with the id of a newly inserted single
 * prompt.
 */
package com.mycompany.beautifulmood;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class TrackingExporter {
    /**
     * Only entries that are both selected and visible produce rows. For example, with i of -88, an
     * entry with id 5, group 2, value 3 and sortIndex 7 gives an ActivitiesTracked insert of (-88,
     * 5, 2, 3) and then a delete of ActivitiesToDo row 7. A sortIndex of -1 adds no delete.
     */
    private static String buildActivityInserts(int i, ArrayList<ChartEntry> entries) {
        StringBuilder sb = new StringBuilder();
        Iterator<ChartEntry> it = entries.iterator();
        while (it.hasNext()) {
            ChartEntry entry = it.next();
            if (entry.selected && entry.visible) {
                sb.append("INSERT INTO ActivitiesTracked (TrackingDetailsID, ActivityTypeID, ColorID, ActivityValue) VALUES (" + i + ", " + entry.id + ", " + entry.group + ", " + entry.annotation.getValue() + ");");
                if (entry.sortIndex != -1) {
                    sb.append("DELETE FROM ActivitiesToDo WHERE ActivityToDoID = " + entry.sortIndex + ";");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Prompt statements are written first, then the to-do changes. A prompt is included only when
     * isVisible accepts it for the given to-do list.
     */
    private static String buildToDoStatements(int i, ArrayList<Callback> prompts, ArrayList<ToDoItem> toDoItems, SettingsDatabase settingsDatabase) {
        StringBuilder sb = new StringBuilder();
        Iterator<Callback> it = prompts.iterator();
        while (it.hasNext()) {
            Callback prompt = it.next();
            if (prompt.isVisible(toDoItems)) {
                sb.append(buildPromptStatements(prompt, i, settingsDatabase));
            }
        }
        boolean hasCompleted = false;
        if (toDoItems.size() > 0 && settingsDatabase.queryInt("SELECT COUNT(*) FROM ToDoList WHERE CompletedTrackingID = " + i) > 0) {
            hasCompleted = true;
        }
        Iterator<ToDoItem> it2 = toDoItems.iterator();
        while (it2.hasNext()) {
            ToDoItem item = it2.next();
            if (item.isCountdownFlag) {
                if (item.promptId == -1) {
                    sb.append("UPDATE ToDoList SET CompletedTrackingID = " + i + " WHERE ToDoListID = " + item.id + ";");
                } else {
                    sb.append("DELETE FROM ToDoList WHERE ToDoListID = " + item.id + ";");
                    sb.append("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (" + i + ", " + item.promptId + ", '" + TextUtils.escapeSingleQuotes(item.text) + "');");
                }
            } else if (hasCompleted && item.promptId == -1) {
                // Runs for each unflagged item with promptId -1 once hasCompleted is true. It sets
                // CompletedTrackingID to -1 whether or not this id set it.
                sb.append("UPDATE ToDoList SET CompletedTrackingID = -1 WHERE ToDoListID = " + item.id + ";");
            }
        }
        return sb.toString();
    }

    // All rows of the script are written under the fixed tracking id -88.
    private static String buildSaveScript(MoodPanel moodPanel, SettingsDatabase settingsDatabase, ArrayList<ChartEntry> entries, ArrayList<Callback> prompts, ArrayList<ToDoItem> toDoItems, String str) {
        int i = -88;
        // buildTrackingInsert has no terminator of its own, so the semicolon is added here. The
        // other builders end each of their statements with one, and replay runs the statements in
        // this written order.
        StringBuilder sb = new StringBuilder(buildTrackingInsert(moodPanel, settingsDatabase, i, str) + ";");
        sb.append(buildMoodStatement(i, moodPanel));
        sb.append(buildActivityInserts(i, entries));
        sb.append(buildToDoStatements(i, prompts, toDoItems, settingsDatabase));
        return sb.toString();
    }

    /**
     * Returns an empty string for a single prompt that is daily, has no filled line, and whose
     * singleId promptExists does not find. Otherwise it writes the single-prompt rows, or one
     * PromptsTracked row for each non-empty line.
     */
    private static String buildPromptStatements(Callback prompt, int i, SettingsDatabase settingsDatabase) {
        StringBuilder sb = new StringBuilder();
        if (MoodEntryScreen.isSinglePrompt(prompt.id) && !MoodEntryScreen.promptExists(prompt.singleId, settingsDatabase) && prompt.dailyPrompt && !prompt.hasFilledLine()) {
            return sb.toString();
        }
        if (MoodEntryScreen.isSinglePrompt(prompt.id)) {
            int savedSingleId = prompt.singleId;
            sb.append("INSERT INTO PromptsSingle (TrackingDetailsID, PromptPacksStartedID, PromptHeader, DateOrder) VALUES (" + i + ", " + prompt.packStartedId + ", '" + TextUtils.escapeSingleQuotes(prompt.text) + "', -1);");
            // A "--" statement is run as a query on replay; its result replaces <promptsSingleID>.
            sb.append("--SELECT PromptsSingleID FROM PromptsSingle WHERE TrackingDetailsID = " + i + " ORDER BY PromptsSingleID DESC LIMIT 1;");
            prompt.singleId = savedSingleId;
            // Empty lines are skipped. The placeholder in these rows resolves only because the
            // "--" statement begins right after the previous semicolon, with no space before it.
            for (String str : prompt.lines) {
                if (!str.equals("")) {
                    sb.append("INSERT INTO PromptsSingleResponses (PromptsSingleID, PromptResponse) VALUES (<promptsSingleID>, '" + TextUtils.escapeSingleQuotes(str) + "');");
                }
            }
        } else {
            for (String response : prompt.lines) {
                if (!response.equals("")) {
                    sb.append("INSERT INTO PromptsTracked (TrackingDetailsID, PromptID, PromptNotes) VALUES (" + i + ", " + prompt.id + ", '" + TextUtils.escapeSingleQuotes(response) + "');");
                }
            }
        }
        return sb.toString();
    }

    private static String buildMoodStatement(int i, MoodPanel moodPanel) {
        return MoodEntryScreen.buildSpecificMoodsSql(i, moodPanel);
    }

    /**
     * Public and unterminated, so callers append their own semicolon. SQLite's strftime('%s', str)
     * stores the date as Unix seconds, and the randomblob expression yields a new lowercase hex
     * GUID on every execution, including every replay.
     */
    public static String buildTrackingInsert(MoodPanel moodPanel, SettingsDatabase settingsDatabase, int i, String str) {
        return "INSERT INTO TrackingDetails (TrackingDetailsID, TrackingTypeID, TrackingDate, ColorID, GUID, MoodIntDetailed, SpecificMoodID) VALUES (" + i + ", 1, strftime('%s','" + str + "'), " + moodPanel.selectedIndex + ", lower(hex(randomblob(16))), " + moodPanel.moodCount + ", -1)";
    }

    // Splits the script at semicolons that lie outside single-quoted text; empty pieces are skipped.
    private static ArrayList<String> splitStatements(String script) {
        ArrayList<String> out = new ArrayList<String>();
        boolean quoted = false;
        int start = 0;
        for (int k = 0; k < script.length(); k++) {
            char c = script.charAt(k);
            // Each quote flips the state, so a doubled quote flips twice and leaves it unchanged.
            // For example, "INSERT ... ('a;b');DELETE x;" splits into two pieces, because the
            // inner semicolon is quoted.
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == ';' && !quoted) {
                // k > start drops empty pieces such as the gap in ";;". Text after the final
                // semicolon is kept below.
                if (k > start) {
                    out.add(script.substring(start, k));
                }
                start = k + 1;
            }
        }
        if (start < script.length()) {
            out.add(script.substring(start));
        }
        return out;
    }

    // Replays the SQL script saved by saveCrashData.
    public static void loadCrashData(SettingsDatabase settingsDatabase) {
        String str;
        try {
            // On an IOException while opening or reading, the error is logged and str becomes
            // empty. No statement runs then, though deleteBothTemp below still does.
            InputStream in = b.a.l.x.g().a("crashData.txt");
            try {
                str = b.a.l.y.I(in, "UTF-8");
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ex) {
                        b.a.l.q.b(ex);
                    }
                }
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (Throwable closeError) {
                    }
                }
                throw th;
            }
        } catch (IOException ex2) {
            b.a.l.q.b(ex2);
            str = "";
        }
        MoodEntryScreen.deleteBothTemp(settingsDatabase, false);
        // Starts at -1, so a placeholder met before any "--" query becomes -1. Each later "--"
        // query, with its dashes stripped, replaces the value for the statements after it.
        int promptsSingleId = -1;
        for (String statement : splitStatements(str)) {
            if (statement.startsWith("--")) {
                promptsSingleId = settingsDatabase.queryInt(statement.substring(2));
            } else {
                if (statement.contains("<promptsSingleID>")) {
                    statement = TextUtils.replaceString(statement, "<promptsSingleID>", Integer.toString(promptsSingleId));
                }
                settingsDatabase.execute(statement);
            }
        }
    }

    /**
     * Overwrites crashData.txt with a single space, then calls c on the same name. IOExceptions
     * from the write and any Exception from c are swallowed.
     */
    public static void clearCrashData() {
        OutputStream outputStream = null;
        try {
            outputStream = b.a.l.x.g().b("crashData.txt");
            try {
                outputStream.write(" ".getBytes("UTF-8"));
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable rethrown) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                        }
                    }
                    throw rethrown;
                }
            }
        } catch (IOException ex2) {
        }
        try {
            b.a.l.x.g().c("crashData.txt");
        } catch (Exception e) {
        }
    }

    // Writes the pending entry as an SQL script to crashData.txt; exits instead if Settings is empty.
    public static void saveCrashData(MoodPanel moodPanel, SettingsDatabase settingsDatabase, ArrayList<ChartEntry> entries, ArrayList<Callback> prompts, ArrayList<ToDoItem> toDoItems, String str) {
        String buildSaveScript = buildSaveScript(moodPanel, settingsDatabase, entries, prompts, toDoItems, str);
        if (settingsDatabase.queryInt("SELECT COUNT(*) FROM Settings", 0) == 0) {
            b.a.w.t.e0().E();
            return;
        }
        OutputStream outputStream = null;
        try {
            outputStream = b.a.l.x.g().b("crashData.txt");
            try {
                outputStream.write(buildSaveScript.getBytes("UTF-8"));
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ex) {
                        b.a.l.q.b(ex);
                    }
                }
            } catch (Throwable th) {
                try {
                    throw th;
                } catch (Throwable rethrown) {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Throwable closeError) {
                        }
                    }
                    throw rethrown;
                }
            }
        } catch (IOException ex2) {
            b.a.l.q.b(ex2);
        }
    }
}
