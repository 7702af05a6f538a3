/*
 * Turns the mood entries in a DateRange into three readable exports and one bulk export of the raw
 * tables. exportText and exportCsv load entries through MoodRepository and use up that list while
 * writing each entry's mood, activities and visible prompts; exportPromptNotes does the same for
 * the prompts that ChartController returns. exportAll runs one SELECT per source table, turns each
 * result into INSERT statements for an import table through runChunkedInserts, buildInsertHeader
 * and buildValueRows, and joins all the statements with the newSerializedRow separator. Each
 * column list must name its fields in the same order as its query selects them, because values are
 * matched by position.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class MoodDataExporter {

  /**
   * Separator that exportAll puts after every serialized INSERT statement; exportAll trims exactly
   * four characters, its length, after the last one, so a change here needs a matching change
   * there.
   */
  private String newSerializedRow = "!|@=";

  /**
   * Supplies the localized labels and the settings connection that runChunkedInserts queries, and
   * is handed to MoodRepository to load entries.
   */
  AppController database;
  /**
   * Supplies replaceNewlinesWithTabs for the CSV fields that appendPrompts and appendActivities
   * build.
   */
  TextUtils sqlFormatter;

  public MoodDataExporter(AppController db, ProgressIndicator controller, TextUtils sqlGen) {
    database = db;
    sqlFormatter = sqlGen;
  }

  private void log(String m) {
  }

  /**
   * Selects one row per distinct tracking entry, prompt header and response for one-time prompts.
   * COALESCE turns a missing response into an empty string, so every cell is non-null when
   * buildValueRows calls toString on it, and ORDER BY keeps the responses in
   * PromptsSingleResponseID order.
   */
  private ArrayList<StringBuilder> oneTimePromptQueries(DateRange dateRange) {
    String oneTimePromptsQuery =
            "SELECT DISTINCT TD.TrackingDetailsID, PromptHeader, COALESCE(PromptResponse, '') FROM PromptsSingle PT "
                    + "INNER JOIN PromptsSingleResponses P ON P.PromptsSingleID = PT.PromptsSingleID "
                    + "INNER JOIN TrackingDetails TD ON PT.TrackingDetailsID = TD.TrackingDetailsID "
                    + "WHERE TD.TrackingDetailsID IS NOT NULL AND TD.TrackingDate >= "
                    + dateRange.start + " AND TD.TrackingDate < " + dateRange.end
                    + " ORDER BY P.PromptsSingleID, PromptsSingleResponseID ";
    return runChunkedInserts(oneTimePromptColumns(), oneTimePromptsQuery, "OneTimePromptsImport");
  }

  /**
   * Exports scheduled activities by their type and group names rather than by IDs, and keeps only
   * those whose StartDate falls inside the range.
   */
  private ArrayList<StringBuilder> activitiesToDoQueries(DateRange dateRange) {
    String query =
            "SELECT DISTINCT T.ActivityType, AG.GroupName, AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, AI.CompletedTrackingID, AI.ToDoGUID FROM ActivitiesToDo AI "
                    + "INNER JOIN ActivityTypes T ON T.ActivityTypeID = AI.ActivityTypeID "
                    + "INNER JOIN ActivityGroups AG ON AG.ActivityGroupID = T.ActivityGroupID "
                    + "WHERE AI.StartDate >= " + dateRange.start
                    + " AND AI.StartDate < " + dateRange.end;
    return runChunkedInserts(activitiesToDoColumns(), query, "ActivitiesToDoImport");
  }

  /**
   * Builds three groups of statements from ColorHistory over an epoch range. Swatch IDs below
   * 100000 become plain history rows. IDs of 100000 and above become custom palette rows that
   * carry the CSGUID of their color 1. For those same custom swatches, one more row holds colors 1
   * to 5. Both custom queries use INNER JOINs, so a custom swatch that lacks one of its five
   * ColorSwatchDetails rows is left out of the details group.
   */
  private ArrayList<StringBuilder> colorHistoryQueries(DateRange epochRange) {

    String colorSwatchesQuery =
            "SELECT DISTINCT ColorSwatchID, StartEpoch, EndEpoch, RemoteID FROM ColorHistory CH "
                    + "INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID "
                    + "WHERE ColorSwatchID < 100000 AND StartEpoch >= " + epochRange.start
                    + " AND StartEpoch < " + epochRange.end;
    ArrayList<StringBuilder> stringblist =
            runChunkedInserts(colorSwatchColumns(), colorSwatchesQuery, "ColorHistoryImport");


    String customPaletteQuery =
            "SELECT DISTINCT CH.ColorSwatchID, StartEpoch, EndEpoch, RemoteID, CSGUID FROM ColorHistory CH "
                    + "INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID "
                    + "INNER JOIN ColorSwatchDetails CSD ON CSD.ColorID = 1 "
                    + "AND CSD.ColorSwatchID = CH.ColorSwatchID "
                    + "WHERE CH.ColorSwatchID >= 100000 AND StartEpoch >= " + epochRange.start
                    + " AND StartEpoch < " + epochRange.end;

    // These are appended after the plain swatches, so the output order is plain history, then
    // custom palettes, then palette details.
    stringblist
            .addAll(runChunkedInserts(customPaletteColumns(), customPaletteQuery, "ColorHistoryCustomPaletteImport"));

    String paletteDetailsQuery =
            "SELECT DISTINCT CSD.CSGUID, CSD.Color, CSD2.Color, CSD3.Color, CSD4.Color, CSD5.Color "
                    + "FROM ColorHistory CH INNER JOIN ObjectDefinitions OD ON OD.ObjectID = CH.ObjectID "
                    + "INNER JOIN ColorSwatchDetails CSD ON CSD.ColorSwatchID = CH.ColorSwatchID "
                    + "AND CSD.ColorID = 1 "
                    + "INNER JOIN ColorSwatchDetails CSD2 ON CSD2.ColorSwatchID = CH.ColorSwatchID AND CSD2.ColorID = 2 "
                    + "INNER JOIN ColorSwatchDetails CSD3 ON CSD3.ColorSwatchID = CH.ColorSwatchID AND CSD3.ColorID = 3 "
                    + "INNER JOIN ColorSwatchDetails CSD4 ON CSD4.ColorSwatchID = CH.ColorSwatchID AND CSD4.ColorID = 4 "
                    + "INNER JOIN ColorSwatchDetails CSD5 ON CSD5.ColorSwatchID = CH.ColorSwatchID AND CSD5.ColorID = 5 "
                    + "WHERE CH.ColorSwatchID >= 100000 AND StartEpoch >= " + epochRange.start
                    + " AND StartEpoch < " + epochRange.end;
    stringblist.addAll(runChunkedInserts(customPaletteDetailsColumns(), paletteDetailsQuery, "CustomPaletteDetailsImport"));
    return stringblist;
  }

  /**
   * The LEFT JOIN keeps to-dos that have no linked prompt, and COALESCE gives them an empty
   * PromptName; a missing IsCountdown becomes 0.
   */
  private ArrayList<StringBuilder> toDoListQueries(DateRange dateRange) {

    String query =
            "SELECT DISTINCT AI.ToDoString, COALESCE(P.PromptName, ''), AI.StartDate, AI.EndDate, AI.TimeToDo, AI.SendReminder, AI.CompletedTrackingID, AI.ToDoGUID, "
                    + "COALESCE(AI.IsCountdown,0) "
                    + "FROM ToDoList AI LEFT JOIN Prompts P ON P.PromptID = AI.PromptID "
                    + "WHERE AI.StartDate >= " + dateRange.start
                    + " AND AI.StartDate < " + dateRange.end;
    return runChunkedInserts(toDoListColumns(), query, "ToDoListImport");
  }

  /**
   * Emits one row per specific mood attached to a tracking entry in range, keyed by that entry's
   * TrackingDetailsID.
   */
  private ArrayList<StringBuilder> specificMoodQueries(DateRange dateRange) {

    String query =
            "SELECT DISTINCT SMT.TrackingDetailsID, SM.MoodType FROM TrackingDetails TD "
                    + "INNER JOIN SpecificMoodsTracked SMT ON SMT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN SpecificMoods SM ON SM.SpecificMoodID = SMT.SpecificMoodID "
                    + "WHERE TD.TrackingDate >= " + dateRange.start
                    + " AND TD.TrackingDate < " + dateRange.end;
    return runChunkedInserts(specificMoodColumns(), query, "SpecificMoodImport");
  }

  /**
   * Every date filter in this class compares with >= start and < end, so an entry exactly at
   * dateRange.end belongs to the next range. The LEFT JOIN keeps entries that have no specific
   * mood, and they export an empty SpecificMood.
   */
  private ArrayList<StringBuilder> trackingQueries(DateRange dateRange) {

    //Tracking Detail
    String query =
            "SELECT DISTINCT TrackingDetailsID, TrackingDate, ColorID, GUID, MoodIntDetailed, COALESCE(SM.MoodType, '') FROM TrackingDetails TD "
                    + "LEFT JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID "
                    + "WHERE TD.TrackingDate >= " + dateRange.start
                    + " AND TD.TrackingDate < " + dateRange.end;
    return runChunkedInserts(trackingColumns(), query, "TrackingImport");
  }
  
  /**
   * Builds four statement groups in this order: the tracked activities, their values, the activity
   * types those entries use, and all activity groups.
   */
  private ArrayList<StringBuilder> activitiesQueries(DateRange dateRange) {

    //Activities
    String activitiesTrackedQuery =
            "SELECT DISTINCT TD.TrackingDetailsID, AT.ActivityTypeID, AT.ColorID, AT.ActivitiesTrackedID FROM TrackingDetails TD "
                    + "INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID "
                    + "WHERE TD.TrackingDate >= " + dateRange.start
                    + " AND TD.TrackingDate < " + dateRange.end;
    ArrayList<StringBuilder> stringbuilders =
            runChunkedInserts(activitiesTrackedColumns(), activitiesTrackedQuery, "ActivitiesImport_ActivitiesTracked");

    // Only tracked activities with a non-null ActivityValue are included, keyed by
    // ActivitiesTrackedID to match the rows from the first query.
    String activitiesTrackedValuesQuery =
            "SELECT DISTINCT AT.ActivityValue, AT.ActivitiesTrackedID FROM TrackingDetails TD "
                    + "INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID INNER JOIN ActivityTypes T "
                    + "ON T.ActivityTypeID = AT.ActivityTypeID "
                    + "WHERE AT.ActivityValue IS NOT NULL AND TD.TrackingDate >= "
                    + dateRange.start + " AND TD.TrackingDate < " + dateRange.end;
    stringbuilders
            .addAll(runChunkedInserts(activityValueColumns(), activitiesTrackedValuesQuery, "ActivitiesImport_ActivitiesTrackedValues"));

    // DISTINCT collapses the join, so a type used by many entries is exported once. A missing
    // ValueType becomes 0, and a missing ValueDefault becomes the text null, which is then quoted
    // like any other text column.
    String activityTypesQuery =
            "SELECT DISTINCT T.ActivityTypeID, T.ActivityType, T.ActivityGroupID, T.IsEnabled, T.AllowsValue, COALESCE(ValueType, 0), "
                    + "COALESCE(ValueDefault, 'null') "
                    + "FROM TrackingDetails TD INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID "
                    + "INNER JOIN ActivityTypes T ON T.ActivityTypeID = AT.ActivityTypeID WHERE TD.TrackingDate >= "
                    + dateRange.start + " AND TD.TrackingDate < " + dateRange.end;
    stringbuilders
            .addAll(runChunkedInserts(activityTypeColumns(), activityTypesQuery, "ActivitiesImport_ActivityTypes"));

    // Unlike the other queries, this one has no date filter, so every activity group is exported
    // whatever the range.
    String activityGroupsTemp =
            "SELECT DISTINCT AG.GroupName, AG.ActivityGroupID FROM ActivityGroups AG ";
    stringbuilders
            .addAll(runChunkedInserts(activityGroupColumns(), activityGroupsTemp, "ActivitiesImport_ActivityGroupTypes"));
    
    return stringbuilders;
  }

  /**
   * Exports the prompt definitions that entries in range refer to, then each entry's prompt notes;
   * a missing ActivityTypeID becomes 0.
   */
  private ArrayList<StringBuilder> promptQueries(DateRange dateRange) {
    String promptTypesQuery =
            "SELECT DISTINCT P.PromptID, P.PromptName, P.IsEnabled, P.IsList, P.DefaultNumberOfItems, P.IsUserDefined, "
                    + "COALESCE(P.ActivityTypeID, 0) "
                    + "FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID "
                    + "INNER JOIN Prompts P ON P.PromptID = PT.PromptID WHERE TD.TrackingDate >= "
                    + dateRange.start + " AND TD.TrackingDate < " + dateRange.end;
    ArrayList<StringBuilder> data =
            runChunkedInserts(promptColumns(), promptTypesQuery, "PromptsImport_PromptTypes");

    // Ordered by entry and then by PromptsTrackedID, so each entry's notes come out in that order.
    String promptsAnswered =
            "SELECT DISTINCT TD.TrackingDetailsID, PT.PromptNotes , PT.PromptID "
                    + "FROM TrackingDetails TD INNER JOIN PromptsTracked PT ON PT.TrackingDetailsID = TD.TrackingDetailsID "
                    + "WHERE TD.TrackingDate >= " + dateRange.start
                    + " AND TD.TrackingDate < " + dateRange.end
                    + " ORDER BY TD.TrackingDetailsID, PT.PromptsTrackedID ";
    data.addAll(runChunkedInserts(answeredPromptColumns(), promptsAnswered, "PromptsImport_Answered"));
    return data;
  }
  
  /**
   * Appends each prompt for which isVisible returns true with an empty list: first its trimmed
   * text and a space, then its responses, each followed by a space and numbered only when there
   * are several, then "| ". Example: prompt "Sleep" with responses "ok" and "late" adds "Sleep
   * 1.ok 2.late | ", and the final three characters " | " are then trimmed. Text passes through
   * escapeDoubleQuotes and replaceNewlinesWithTabs because it lands inside a double-quoted CSV
   * field.
   */
  private StringBuilder appendPrompts(StringBuilder rowString, Habit entry) {
    for (Callback prompt : entry.items) {
      if (prompt.isVisible(new ArrayList<>())) {
        rowString.append(sqlFormatter
                .replaceNewlinesWithTabs(TextUtils.escapeDoubleQuotes(prompt.text.trim())));
        rowString.append(" ");
        for (int j = 0; j < prompt.lines.size(); j++) {
          String response = prompt.lines.get(j);
          if (prompt.lines.size() > 1) {
            rowString.append(j + 1);
            rowString.append(".");
          }
          rowString.append(sqlFormatter
                  .replaceNewlinesWithTabs(TextUtils.escapeDoubleQuotes(response)));
          rowString.append(" ");
        }
        rowString.append("| ");
      }
    }
    if (rowString.length() >= 3) {
      rowString.delete(rowString.length() - 3, rowString.length());
    }
    return rowString;
  }

  /**
   * Writes each activity as its display name followed by group times two in parentheses, with " |
   * " between activities, then trims the last separator. For example, group 1.5 is passed to
   * formatDouble as 3.0. exportCsv calls this only when the entry has activities.
   */
  private StringBuilder appendActivities(StringBuilder rowString, Habit entry) {
    for (ChartEntry activity : entry.entries) {
      rowString.append(sqlFormatter
              .replaceNewlinesWithTabs(TextUtils.escapeDoubleQuotes(activity.getDisplayName())));
      rowString.append("(");
      rowString.append(NumberUtils.formatDouble(activity.group * 2));
      rowString.append(") | ");
    }
    if (rowString.length() >= 3) {
      rowString.delete(rowString.length() - 3, rowString.length());
    }
    return rowString;
  }

  /**
   * Builds a plain-text report. Each entry gets a line with its name and timeOfDay, a line with
   * the localized Mood label, the mood name and the formatted targetHours, an optional activities
   * line, and each visible prompt with its responses, followed by a blank line. Entries are taken
   * from the end of the list that getEntries returns, so they come out in reverse of that order,
   * and the list is emptied as the loop runs.
   */
  public String exportText(DateRange dateRange) {
    ArrayList<Habit> data = new MoodRepository(database)
            .getEntries(dateRange, false, true, true);
    ArrayList<ToDoItem> seen = new ArrayList<>();
    StringBuilder rowString;
    StringBuilder returnString = new StringBuilder();
    String mood = database.localizeText("Mood");
    String activity = database.localizeText("Activities");
    while (!data.isEmpty()) {
      Habit entry = data.get(data.size() - 1);
      data.remove(entry);
      String moodName = SettingsDatabase.unescapeJava(entry.typeName);
      rowString = new StringBuilder(entry.name);
      rowString.append(" ");
      rowString.append(entry.timeOfDay);
      rowString.append("\n");
      rowString.append(mood);
      rowString.append(" - ");
      rowString.append(moodName);
      rowString.append(" (");
      rowString.append(NumberUtils.formatDouble(entry.targetHours));
      rowString.append(")");
      rowString.append("\n");
      // Activities are listed as name(group times two), joined by ", "; the last two characters
      // are cut to drop the trailing ", " before the newline.
      if (!entry.entries.isEmpty()) {
        rowString.append(activity);
        rowString.append(" - ");
        for (ChartEntry activity1 : entry.entries) {
          rowString.append(activity1.getDisplayName());
          rowString.append("(");
          rowString.append(NumberUtils.formatDouble(activity1.group * 2));
          rowString.append("), ");
        }
        if (rowString.length() >= 2) {
          if (rowString.length() >= 2) {
            rowString.delete(rowString.length() - 2, rowString.length());
          }
          rowString.append("\n");
        }
      }
      for (Callback prompt : entry.items) {
        // The same seen list of to-dos is passed for every entry.
        if (prompt.isVisible(seen)) {
          // Unlike exportCsv, prompt text and responses are written unescaped, one per line.
          rowString.append(prompt.text.trim());
          rowString.append("\n");
          for (int j = 0; j < prompt.lines.size(); j++) {
            String response = prompt.lines.get(j);
            if (prompt.lines.size() > 1) {
              rowString.append(j + 1);
              rowString.append(".");
            }
            rowString.append(response);
            rowString.append("\n");
          }
        }
      }
      returnString.append(rowString);
      returnString.append("\n");
    }
    return returnString.toString();
  }

  /**
   * Builds a CSV with a localized header row, then one row per entry of six double-quoted fields:
   * date, time, mood name, mood number, activities and journal. Entries are taken from the front
   * of the list, so rows follow the order that getEntries returns. When an entry has no activities
   * or no exportable prompts, that field stays an empty quoted value.
   */
  public String exportCsv(DateRange dateRange) {
    ArrayList<Habit> data = new MoodRepository(database)
            .getEntries(dateRange, false, true, true);
    ArrayList<ToDoItem> seen = new ArrayList<>();
    StringBuilder rowString;
    StringBuilder returnString = new StringBuilder(
            "\"" + database.localizeText("Date") + "\"," + "\"" + database.localizeText(
                    "Time") + "\"," +
                    "\"" + database.localizeText("Mood") + "\"," + "\"" + database.localizeText(
                    "Mood Number") + "\"," +
                    "\"" + database.localizeText("Activities") + "\"," + "\"" + database.localizeText(
                    "Journal") + "\"");
    returnString.append("\n");
    while (!data.isEmpty()) {
      Habit entry = data.get(0);
      String moodName = SettingsDatabase.unescapeJava(entry.typeName);
      rowString = new StringBuilder(
              "\"" + entry.name + "\",\"" + entry.timeOfDay + "\",\"" + moodName
                      + "\",\"" + NumberUtils.formatDouble(entry.targetHours) + "\",\"");
      if (!entry.entries.isEmpty()) {
        rowString = appendActivities(rowString, entry);
      }
      rowString.append("\",\"");
      // ChartController.hasExportablePrompts is checked with the shared seen list before any
      // prompt text is appended.
      if (ChartController.hasExportablePrompts(entry.items, seen)) {
        rowString = appendPrompts(rowString, entry);
      }
      rowString.append("\"");
      returnString.append(rowString);
      returnString.append("\n");
      data.remove(entry);
    }
    return returnString.toString();
  }

  /**
   * Lists each prompt from ChartController.getPromptsInRange as its text, then one "label -
   * answer" line per response, then a blank line; the list is used up from the front.
   */
  public String exportPromptNotes(DateRange dateRange) {
    ArrayList<Callback> items = ChartController
            .getPromptsInRange(dateRange);
    StringBuilder returnString = new StringBuilder();
    while (!items.isEmpty()) {
      Callback prompt = items.get(0);
      items.remove(prompt);
      returnString.append(prompt.text);
      returnString.append("\n");
      for (PromptResponse response : prompt.responses) {
        returnString.append(response.label);
        returnString.append(" - ");
        returnString.append(response.answer);
        returnString.append("\n");
      }
      //empty lines
      returnString.append("\n");
    }
    return returnString.toString();
  }

  /**
   * Collects the INSERT statements for every section in a fixed order: tracking, activities,
   * prompts, one-time prompts, activity to-dos, to-do list, specific moods, color history. The
   * statements appear in the output in that same order.
   */
  public String exportAll(DateRange fullDateRange) {
    log("export starting");
   
    ArrayList<StringBuilder> allImportData = new ArrayList<>();
    allImportData.addAll(trackingQueries(fullDateRange));
    allImportData.addAll(activitiesQueries(fullDateRange));
    allImportData.addAll(promptQueries(fullDateRange));
    allImportData.addAll(oneTimePromptQueries(fullDateRange));
    allImportData.addAll(activitiesToDoQueries(fullDateRange));
    allImportData.addAll(toDoListQueries(fullDateRange));
    allImportData.addAll(specificMoodQueries(fullDateRange));
    // Color history is filtered on epochs over a wider range. A "Month" DateRange is built from
    // each endpoint's date, and the query spans from the start of the first to the end of the
    // second.
    DateRange startMonth = new DateRange(
            DateUtils.getDateFromTimestamp(fullDateRange.start), "Month");
    DateRange endMonth = new DateRange(DateUtils.getDateFromTimestamp(fullDateRange.end), "Month");
    allImportData.addAll(colorHistoryQueries(new DateRange(startMonth.start, endMonth.end)));

    StringBuilder returnData = new StringBuilder();

    // Each statement is followed by the separator, so n statements leave n separators and only the
    // last one has to go.
    while (!allImportData.isEmpty()) {
      StringBuilder importStatement = allImportData.get(0);
      returnData.append(importStatement.toString());
      returnData.append(newSerializedRow);
      allImportData.remove(0);
    }
    // Remove the separator after the last statement
    if (returnData.length() >= 4) {
      // Four is the length of newSerializedRow; when no section returned a statement the builder
      // is empty and the guard skips the delete.
      returnData.delete(returnData.length() - 4, returnData.length());
    }
    return returnData.toString();
  }

  /**
   * Builds the statement prefix from the table name and the column names in list order; for
   * example, table X with fields a and b gives "INSERT INTO X(a,b) VALUES ". The character cut off
   * is the comma after the last field name.
   */
  public String buildInsertHeader(String tableName, ArrayList<NamedFlag> fieldNames) {
    String insertStatement = "INSERT INTO " + tableName + "(";
    for (NamedFlag fieldName : fieldNames) {
      insertStatement = insertStatement + fieldName.name + ",";
    }
    if (insertStatement.length() >= 1) {
      insertStatement = insertStatement.substring(0, insertStatement.length() - 1) + ") VALUES ";
    }
    return insertStatement;
  }


  /**
   * Each column list pairs an import column name with a flag. True means buildValueRows escapes
   * the value and wraps it in single quotes; false means it is written as it is. Each list must
   * have as many entries as the SELECT it is used with, in the same order.
   */
  private ArrayList<NamedFlag> trackingColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGTrackingDetailsID", false));
    fields.add(new NamedFlag("TrackingDate", false));
    fields.add(new NamedFlag("ColorID", false));
    fields.add(new NamedFlag("GUID", true));
    fields.add(new NamedFlag("MoodIntDetailed", false));
    fields.add(new NamedFlag("SpecificMood", true));
    return fields;
  }

  private ArrayList<NamedFlag> toDoListColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("ToDoString", true));
    fields.add(new NamedFlag("PromptName", true));
    fields.add(new NamedFlag("StartDate", false));
    fields.add(new NamedFlag("EndDate", false));
    fields.add(new NamedFlag("TimeToDo", false));
    fields.add(new NamedFlag("SendReminder", false));
    fields.add(new NamedFlag("OGCompletedTrackingID", false));
    fields.add(new NamedFlag("ToDoGUID", true));
    fields.add(new NamedFlag("IsCountdown", false));
    return fields;
  }

  private ArrayList<NamedFlag> specificMoodColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGCompletedTrackingID", false));
    fields.add(new NamedFlag("SpecificMood", true));
    return fields;
  }

  private ArrayList<NamedFlag> answeredPromptColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGTrackingDetailsID", false));
    fields.add(new NamedFlag("PromptNotes", true));
    fields.add(new NamedFlag("OGPromptID", false));
    return fields;
  }

  private ArrayList<NamedFlag> promptColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGPromptID", false));
    fields.add(new NamedFlag("PromptName", true));
    fields.add(new NamedFlag("IsPromptEnabled", false));
    fields.add(new NamedFlag("IsList", false));
    fields.add(new NamedFlag("DefaultNumberOfItems", false));
    fields.add(new NamedFlag("IsUserDefined", false));
    fields.add(new NamedFlag("OGActivityTypeID", false));
    return fields;
  }

  private ArrayList<NamedFlag> oneTimePromptColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGTrackingDetailsID", false));
    fields.add(new NamedFlag("PromptName", true));
    fields.add(new NamedFlag("PromptNotes", true));
    return fields;
  }

  private ArrayList<NamedFlag> customPaletteDetailsColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("CSGUID", true));
    fields.add(new NamedFlag("Color1", false));
    fields.add(new NamedFlag("Color2", false));
    fields.add(new NamedFlag("Color3", false));
    fields.add(new NamedFlag("Color4", false));
    fields.add(new NamedFlag("Color5", false));
    return fields;
  }

  private ArrayList<NamedFlag> customPaletteColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("ColorSwatchID", false));
    fields.add(new NamedFlag("StartEpoch", false));
    fields.add(new NamedFlag("EndEpoch", false));
    fields.add(new NamedFlag("RemoteObjectID", false));
    fields.add(new NamedFlag("CSGUID", true));
    return fields;
  }

  private ArrayList<NamedFlag> colorSwatchColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("ColorSwatchID", false));
    fields.add(new NamedFlag("StartEpoch", false));
    fields.add(new NamedFlag("EndEpoch", false));
    fields.add(new NamedFlag("RemoteObjectID", false));
    return fields;
  }

  private ArrayList<NamedFlag> activityTypeColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGActivityTypeID", false));
    fields.add(new NamedFlag("ActivityName", true));
    fields.add(new NamedFlag("OGActivityGroupID", false));
    fields.add(new NamedFlag("IsActivityEnabled", false));
    fields.add(new NamedFlag("AllowsValue", false));
    fields.add(new NamedFlag("ValueType", false));
    fields.add(new NamedFlag("ValueDefault", true));
    return fields;
  }

  private ArrayList<NamedFlag> activityGroupColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("GroupName", true));
    fields.add(new NamedFlag("OGActivityGroupID", false));
    return fields;
  }

  private ArrayList<NamedFlag> activityValueColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("ActivityValue", true));
    fields.add(new NamedFlag("OGActivitiesTrackedID", false));
    return fields;
  }

  private ArrayList<NamedFlag> activitiesTrackedColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("OGTrackingDetailsID", false));
    fields.add(new NamedFlag("OGActivityTypeID", false));
    fields.add(new NamedFlag("ColorID", false));
    fields.add(new NamedFlag("OGActivitiesTrackedID", false));
    return fields;
  }

  private ArrayList<NamedFlag> activitiesToDoColumns() {
    ArrayList<NamedFlag> fields = new ArrayList<>();
    fields.add(new NamedFlag("ActivityName", true));
    fields.add(new NamedFlag("ActivityGroupName", true));
    fields.add(new NamedFlag("StartDate", false));
    fields.add(new NamedFlag("EndDate", false));
    fields.add(new NamedFlag("TimeToDo", false));
    fields.add(new NamedFlag("SendReminder", false));
    fields.add(new NamedFlag("OGCompletedTrackingID", false));
    fields.add(new NamedFlag("ToDoGUID", true));
    return fields;
  }

  /**
   * Runs one query and packs its rows into INSERT statements of at most 99 value tuples each, all
   * sharing the prefix from buildInsertHeader. A statement is closed when the counter reaches a
   * multiple of 99 or when the last row is appended. A query with no rows gives an empty list, so
   * no statement with an empty VALUES part is ever produced.
   */
  private ArrayList<StringBuilder> runChunkedInserts(ArrayList<NamedFlag> fieldNames, String query, String tableName) {
    ArrayList<StringBuilder> returnData = new ArrayList<>();
    // Build out the insert statement
    String statementPrefix = buildInsertHeader(tableName, fieldNames);
    // run the query
    Object[][] rows = database.settings.queryArray(query);
    // for each row, serialize it and add it to the string
    String rowString;
    int numItems = 1;
    StringBuilder importStatement = new StringBuilder(statementPrefix);
    ArrayList<String> rowData = buildValueRows(fieldNames, rows);
    // The rows are released only after buildValueRows has turned every cell into text; nothing
    // reads rows past this point.
    ResultSets.releaseRows(rows);

    while (!rowData.isEmpty()) {
      rowString = rowData.get(0);
      importStatement.append(rowString);
      // rowData.size() == 1 means the row just appended is the last one, so a final partial
      // statement is closed here.
      if (numItems % 99 == 0 || rowData.size() == 1) {
        // Remove the last comma
        int ix = importStatement.length();
        // Each tuple ends with "),", so dropping the last character leaves the statement ending in
        // ")".
        if (ix >= 1) {
          importStatement.delete(ix - 1, ix);
        }
        returnData.add(importStatement);

        // Build out the next import statement
        importStatement = new StringBuilder(statementPrefix);
        numItems = 1;
      }
      rowData.remove(0);
      numItems++;
    }
    return returnData;
  }

  /**
   * Serializes each result row as "(v1,v2,...),", reading cells by position up to
   * fieldNames.size(). Example: GUID (quoted) and ColorID (not quoted) with cells abc and 3 give
   * "('abc',3),". Each cell is converted with toString, so a null cell throws a
   * NullPointerException; the queries use COALESCE for several nullable columns.
   */
  private ArrayList<String> buildValueRows(ArrayList<NamedFlag> fieldNames, Object[][] rows) {
    ArrayList<String> rowData = new ArrayList<>();
    for (int i = 0; i < rows.length; i++) {
      String rowString = "(";
      for (int j = 0; j < fieldNames.size(); j++) {
        NamedFlag sqlField = fieldNames.get(j);
        String rowValue = rows[i][j].toString();
        if (sqlField.enabled) {
          rowValue = "'" + TextUtils.escapeSingleQuotes(rowValue) + "'";
        }
        rowString = rowString + rowValue;
        if (j != fieldNames.size() - 1) {
          rowString += ",";
        }
      }
      rowString += "),";
      rowData.add(rowString);
    }
    return rowData;
  }

}
