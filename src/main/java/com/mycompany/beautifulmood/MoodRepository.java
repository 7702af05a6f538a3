/*
 * Loads mood tracking records for a day, month or year through SQL built by appending values into
 * the query text, and turns each row into a Habit, then attaches activities and prompt notes by
 * querying again with that entry's TrackingDetailsID. Swatch choice goes through
 * getCurrentSwatchId and resolveSwatchId, which fall back to the current swatch or to swatch 2
 * when a ColorHistory row is missing or has no detail rows. Colours are looked up by rating minus
 * one in a swatch list, and out-of-range lookups are swallowed so the earlier colour stays.
 * loadDayRecords combines a per-day averaging pass over raw rows with an optional keyword pass
 * that runs queryEntries and then filterByKeyword.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reads mood entries, colour swatches, activities and prompts through app.settings and turns the
 * rows into Habit, ColorEntry, Callback and DateRecord lists. Every query result goes to
 * ResultSets.releaseRows once its rows have been read out.
 */
public class MoodRepository {
    /**
     * Shared controller whose settings run every query; its themes, languageId and localizeText
     * are also read here, so it must be set before any method runs.
     */
    AppController app;
    
    public MoodRepository(AppController newapp) {
        app=newapp;
    }

    /**
     * Returns true when at least one keyword passes the check against the lowercased text. The
     * loop does not stop at the first match, so every keyword is tested, and an empty keyword list
     * gives false.
     */
    private static boolean matchesAnyKeyword(String text, ArrayList<String> keywords) {
        boolean matched = false;
        for (String keyword : keywords) {
            // Only the text is lowercased here; each keyword is passed through unchanged, wrapped
            // between ".*" on both sides.
            if (new b.a.x.o.b_2(".*" + keyword + ".*").h(text.toLowerCase())) matched = true;
        }
        return matched;
    }

    /**
     * Colours the 1-based day with the swatch colour at the averaged mood index, or with
     * lightGrayColor when the average is -1. Any exception, such as a day or index out of range,
     * leaves that day's colour unchanged.
     */
    private void applyAverageColor(ArrayList<Double> values, int day, ColorSwatch swatch, ArrayList<DateRecord> month) {
        try {
            int moodI = averageValue(values);
            if (moodI>=0)
                month.get(day-1).sequence=swatch.colors.get(moodI).color;
            else
                month.get(day-1).sequence=app.themes.lightGrayColor;
        } catch (Exception e) { }
    }

    /**
     * Replaces the lines of every prompt whose id equals promptId with the collected notes, then
     * empties notes so the caller can gather the next prompt's notes in the same list. With empty
     * notes nothing changes, which makes the first flush with id -1 in loadPromptDetails harmless.
     */
    private void applyPromptNotes(ArrayList<String> notes, ArrayList<Callback> prompts, int promptId) {
        if (!notes.isEmpty()) {
            for (Callback prompt : prompts) {
                if (prompt.id == promptId) {
                    // Removing all existing lines first means the template's default lines are
                    // dropped only for prompts that have saved notes.
                    prompt.lines.removeAll(prompt.lines);
                    for (String note : notes) prompt.lines.add(note);
                }
            }
            notes.removeAll(notes);
        }
    }

    /**
     * A null entry is ignored, which covers the flush before the first day has begun. The colour
     * and name are looked up at rating - 1. An id outside the list leaves them as they were, but
     * the entry is still added.
     */
    private void finishEntry(Habit entry, ArrayList<ColorEntry> colors, ArrayList<Habit> moods) {
        if (entry != null) {
            entry.updateRating();
            try { entry.color=colors.get(entry.rating-1).color; } catch (Exception e) { }
            try { entry.typeName=colors.get(entry.rating-1).label; } catch (Exception e) { }
            moods.add(entry);
        }
    }

    /**
     * Keeps each mood whose type name, any response line, or the text of any prompt that passes
     * hasActivity against the mood's unlinked to-dos matches at least one of the words split from
     * keywordString. Each mood triggers its own loadUnlinkedToDos call, so the cost grows with the
     * number of moods.
     */
    public static ArrayList<Habit> filterByKeyword(String keywordString, ArrayList<Habit> allMoods) {
        ArrayList<String> keywords = TextUtils.splitWords(keywordString);
        ArrayList<Habit> matchedMoods = new ArrayList<>();

        for (Habit mood : allMoods) {
            ArrayList<ToDoItem> todos = MoodListPanel.loadUnlinkedToDos(mood.trackingDetailsId);
            boolean matched = matchesAnyKeyword(mood.typeName, keywords);
            for (Callback prompt : mood.items) {
                String promptText = new String(prompt.text.toLowerCase());
                // Prompt text counts only when hasActivity accepts the mood's to-do list; response
                // lines below are checked with no such condition.
                if (prompt.hasActivity(todos) && matchesAnyKeyword(promptText, keywords)) matched = true;
                for (String response : prompt.lines) {
                    if (matchesAnyKeyword(response, keywords)) matched = true;
                }
            }
            if (matched) matchedMoods.add(mood);
        }

        return matchedMoods;
    }

    /**
     * Averages only the values above zero, rounds half up, and subtracts one to turn a 1-based
     * rating into a list index. Example: 3.0, 4.0 and 0.0 give 7 / 2 = 3.5, rounded to 4, so index
     * 3. If no value is positive, 0.0 / 0 is NaN, Math.round gives 0, and the result is -1, which
     * applyAverageColor maps to lightGrayColor.
     */
    private int averageValue(ArrayList<Double> allMoodsNoZero){
        double totalMood = 0; int divisor = 0;

        for (double moodValue : allMoodsNoZero) {
            if (moodValue > 0) {
                totalMood += moodValue;
                divisor++;
            }
        }
        int moodI=(int) (double) Math.round(totalMood / divisor)-1;
        return moodI;
    }

    /**
     * Builds one ChartEntry per distinct tracked activity of the entry. Names use the translation
     * for app.languageId when one exists and the English ActivityType otherwise. Missing values
     * come back as the string 'null', and a missing ValueType comes back as 0.
     */
    private ArrayList<ChartEntry> loadActivities(int trackingDetailsId, ColorSwatch colorSwatch) {
        ArrayList<ChartEntry> activities = new ArrayList<>();
        StringBuilder actSql = new StringBuilder();

        actSql.append("SELECT DISTINCT COALESCE(TRA.Phrase, ActivityType), T.ActivityTypeID, ColorID, COALESCE(ActivityValue, 'null'), AllowsValue, COALESCE(ValueType, 0), COALESCE(ValueDefault, 'null') ");
        actSql.append("FROM ActivityTypes AT ");
        actSql.append("INNER JOIN ActivitiesTracked T ON AT.ActivityTypeID = T.ActivityTypeID ");
        actSql.append("LEFT JOIN EnglishTranslations ET ON ET.Phrase = ActivityType ");
        actSql.append("LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = ");
        // Both the language id and the tracking id are appended straight into the SQL text, so
        // they must be plain integers.
        actSql.append(app.languageId).append(" WHERE T.TrackingDetailsID = ").append(trackingDetailsId);

        Object[][] activityData = app.settings.queryArray(actSql.toString());

        for (int i = 0; i < activityData.length; i++) {
            int colorId = Integer.parseInt(activityData[i][2].toString());
            int activityTypeId = Integer.parseInt(activityData[i][1].toString());
            String activityName = new String(activityData[i][0].toString());
            // Saved and default values are trimmed by NumberUtils.stripTrailingDecimalZero before
            // they go into the QueryValue.
            String savedValue = NumberUtils.stripTrailingDecimalZero(activityData[i][3].toString());
            boolean allowValue = NumberUtils.isNonZero(Integer.parseInt(activityData[i][4].toString()));
            int valueType = Integer.parseInt(activityData[i][5].toString());
            String defaultValue = NumberUtils.stripTrailingDecimalZero(activityData[i][6].toString());

            int colorValue = app.themes.lightGrayColor;
            // ColorID is 1-based into the swatch. An ID with no swatch entry keeps the theme's
            // lightGrayColor.
            try { colorValue=colorSwatch.colors.get(colorId -1).color; } catch (Exception e) {}

            activities.add(new ChartEntry(activityName, activityTypeId, colorId, true, colorValue,1, 1, true, new QueryValue(activityTypeId, savedValue, allowValue, valueType, defaultValue,false)));
        }

        ResultSets.releaseRows(activityData);
        return activities;
    }

    /**
     * Prefers the swatch from the newest ColorHistory row (highest ColorHistoryID) whose
     * StartEpoch equals date exactly. That swatch is used only when withDynamicCount is true, its
     * id is positive, and it has at least one ColorSwatchDetails row. Otherwise defaultSwatchId is
     * returned.
     */
    private int resolveSwatchId(int date, int defaultSwatchId, boolean withDynamicCount) {
        int swatchId = app.settings.queryInt("SELECT ColorSwatchID FROM ColorHistory CH WHERE CH.StartEpoch = " + date +
                " ORDER BY ColorHistoryID DESC LIMIT 1");

        // The && chain short-circuits, so the count query runs only when the id is positive and
        // withDynamicCount is set.
        return ((swatchId > 0) && withDynamicCount && (countSwatchDetails(swatchId) > 0))
                ? swatchId : defaultSwatchId;
    }

    private int countSwatchDetails(int swatchId) {
        return app.settings.queryInt("SELECT COUNT(*) FROM ColorSwatchDetails WHERE ColorSwatchID = " + swatchId);
    }

    /**
     * Collapses entries to one per day and expects originals sorted by time, as getYearEntries
     * supplies them, so that entries of the same day are next to each other. A day that turns up
     * again later after another day would start a second group.
     */
    private ArrayList<Habit> groupByDay(ArrayList<Habit> originals, int swatchId) {
        ArrayList<ColorEntry> colors = getSwatchColors(swatchId);
        ArrayList<Habit> currentMonth = new ArrayList<>();

        int prevDay = -1; Habit first = null;
        for (Habit entry : originals) {
            // Integer division by 86400 turns seconds into a day number. For example, 172800 and
            // 259199 both give day 2, while 259200 gives day 3.
            int thisDay = entry.remoteId /86400;
            if (thisDay != prevDay) {
                prevDay = thisDay;
                // Closes the previous day's group before the new one starts. On the first entry
                // `first` is still null and finishEntry ignores it.
                finishEntry(first, colors, currentMonth);
                // The first entry of a day collects its own rating and those of later entries on
                // that day. Only that first entry reaches the result.
                entry.values.add((double) entry.rating);
                first=entry;
            }
            else
                first.values.add((double) entry.rating);
        }
        // The last day has no following day to trigger its flush, so it is finished here.
        finishEntry(first, colors, currentMonth);
        
        return currentMonth;
    }

    /**
     * The localized label is escaped because queryEntries and getEntryDetail place it inside
     * single quotes in the SQL text.
     */
    private String noMoodLabel() {
        return TextUtils.escapeQuotes(app.localizeText("No Mood"), false);
    }

    /**
     * Loads the prompts saved for this entry. Rows come ordered by prompt id, so each
     * PromptsSingleID becomes one Callback with id -1 and sortOrder -3, and its responses are
     * added in response-id order. Because of the LEFT JOIN, a prompt with no responses still gets
     * one empty line.
     */
    private ArrayList<Callback> loadPromptResponses(int trackingDetailsId) {
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT PT.PromptsSingleID, COALESCE(PromptResponse, ''), PromptHeader, COALESCE(PromptPacksStartedID, -1) ");
        sql.append("FROM PromptsSingle PT ");
        sql.append("LEFT JOIN PromptsSingleResponses P ON P.PromptsSingleID = PT.PromptsSingleID ");
        sql.append("WHERE TrackingDetailsID = ").append(trackingDetailsId).append(" ");
        sql.append("ORDER BY P.PromptsSingleID, PromptsSingleResponseID ");

        Object[][] promptData = app.settings.queryArray(sql.toString());
        ArrayList<Callback> prompts = new ArrayList<>();
        int lastPromptId = -1;
        // This placeholder is never added to the list. It is replaced on the first row, because no
        // PromptsSingleID equals the starting lastPromptId of -1.
        Callback currentPrompt = new Callback("", -1);

        for (int i = 0; i < promptData.length; i++) {
            int promptId = Integer.parseInt(promptData[i][0].toString());
            String responseText = SettingsDatabase.unescapeJava(promptData[i][1].toString());
            String headerText = SettingsDatabase.unescapeJava(promptData[i][2].toString());
            int promptPackId = Integer.parseInt(promptData[i][3].toString());

            if (lastPromptId!= promptId)
            {
                currentPrompt = new Callback(headerText, -1);
                currentPrompt.singleId = promptId;
                currentPrompt.packStartedId = promptPackId;
                currentPrompt.sortOrder = -3;
                prompts.add(currentPrompt);
                lastPromptId=promptId;
            }
            currentPrompt.lines.add(responseText);
        }

        ResultSets.releaseRows(promptData);
        return prompts;
    }

    /**
     * Groups note rows by PromptID into Callbacks carrying the localized prompt name and OrderNum,
     * then appends the single prompts from loadPromptResponses after them.
     */
    private ArrayList<Callback> loadPromptEntries(int trackingDetailsId) {
        ArrayList<Callback> prompts = new ArrayList<>();
        int lastPromptId = -1;
        Callback currentPrompt = new Callback("", -1);

        Object[][] promptData = queryPromptRows(trackingDetailsId);

        for (int i = 0; i < promptData.length; i++) {
            int promptId = Integer.parseInt(promptData[i][0].toString());
            String responseText = SettingsDatabase.unescapeJava(promptData[i][1].toString());
            String headerText = app.localizeText(SettingsDatabase.unescapeJava(promptData[i][2].toString()));
            // When OrderNum is null, the query returns Integer.MAX_VALUE in its place.
            int orderNum = Integer.parseInt(promptData[i][3].toString());

            if (lastPromptId!= promptId) {
                currentPrompt = new Callback(headerText, promptId);
                currentPrompt.sortOrder = orderNum;
                prompts.add(currentPrompt);
                lastPromptId=promptId;
            }
            currentPrompt.lines.add(responseText);
        }

        prompts.addAll(loadPromptResponses(trackingDetailsId));
        return prompts;
    }

    /**
     * Returns one row per tracked note: PromptID, notes, prompt name and OrderNum, or
     * Integer.MAX_VALUE when OrderNum is null. Rows are ordered by PromptID and then
     * PromptsTrackedID, which is what the grouping loops in loadPromptEntries and
     * loadPromptDetails rely on.
     */
    private Object[][] queryPromptRows(int trackingDetailsId) {
        StringBuilder promptSql = new StringBuilder();
        promptSql.append("SELECT P.PromptID, PromptNotes, P.PromptName, COALESCE(P.OrderNum, ");
        promptSql.append(Integer.MAX_VALUE);
        promptSql.append(") FROM PromptsTracked PT ");
        promptSql.append("INNER JOIN Prompts P ON P.PromptID = PT.PromptID WHERE TrackingDetailsID = ");
        promptSql.append(trackingDetailsId);
        promptSql.append(" ORDER BY P.PromptID, PromptsTrackedID ");

        return app.settings.queryArray(promptSql.toString());
    }
    
    
    /**
     * Returns the year's mood entries in ascending time order, coloured from swatchId. With
     * detailId other than -1, the inner join keeps only entries that tracked that activity, and
     * the ColorID column is taken from the activity row instead of the entry. With groupByDay, the
     * list is reduced to one averaged entry per day.
     */
    public ArrayList<Habit> getYearEntries(Date currentDate, int swatchId, boolean groupByDay, int detailId) {  
         
        DateRange year=new DateRange(currentDate, "Year");
        
        StringBuilder MoodsSql = new StringBuilder();
        MoodsSql.append("SELECT TrackingDate, date(TrackingDate, 'unixepoch'), ");
        if (detailId!=-1)
            MoodsSql.append("T.ColorID"); 
        else 
            MoodsSql.append("TD.ColorID");

        MoodsSql.append(", -1 AS Color"); 
        MoodsSql.append(", strftime('%d', date(TrackingDate, 'unixepoch')) as Day ");
        MoodsSql.append(", strftime('%m', date(TrackingDate, 'unixepoch')) as Month ");
        MoodsSql.append(", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year ");
        MoodsSql.append(", '' AS DetailName ");
        MoodsSql.append(", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours ");
        MoodsSql.append(", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes ");
        // MoodIntDetailed falls back to ColorID * 2. For example, ColorID 3 with no detailed value
        // gives 6.
        MoodsSql.append(", -1 as MonthSpecificColor, TD.TrackingDetailsID, GUID, COALESCE(MoodIntDetailed, TD.ColorID*2) ");
        
        MoodsSql.append(", COALESCE(TD.SpecificMoodID, -1) ");
        MoodsSql.append("FROM TrackingTypes TT ");
        MoodsSql.append("INNER JOIN TrackingDetails TD ON TD.TrackingTypeID = TT.TrackingTypeID ");
        MoodsSql.append("INNER JOIN TrackingTypeDetails TTD ON TTD.TrackingTypeID = TT.TrackingTypeID AND TTD.TypeID = TD.ColorID ");
        
        if (detailId!=-1) {
            MoodsSql.append("INNER JOIN ActivitiesTracked T ON TD.TrackingDetailsID = T.TrackingDetailsID ");
            MoodsSql.append("AND ActivityTypeID = ").append(detailId);
        }                        
        
        MoodsSql.append(" WHERE TT.TrackingType = 'Mood' AND TD.TrackingDate >= ").append(year.start);
        MoodsSql.append(" AND TD.TrackingDate < ").append(year.end);
        // Sorting by date and then id keeps same-day entries together, in a fixed order, for
        // groupByDay.
        MoodsSql.append(" ORDER BY TD.TrackingDate ASC, TD.TrackingDetailsID ASC ");

        
        Object[][] MoodData = app.settings.queryArray(MoodsSql.toString());
        ArrayList<Habit> allMoods = new ArrayList<>();
        
        ArrayList<ColorEntry> colors = getSwatchColors(swatchId);

        boolean withHours=DateUtils.is24HourClock(app.settings);

        for (int i = 0; i < MoodData.length; i++) 
        {
            Habit mood = new Habit(MoodData, i, false, withHours, false);
                                 
            // Moods with no colour at rating - 1 keep the default colour from Habit.
            try { mood.color = colors.get(mood.rating -1).color; } catch (Exception e) { }
            allMoods.add(mood);   
        }   
        
        ResultSets.releaseRows(MoodData);      
        
            // Grouping fetches the swatch colours a second time inside groupByDay.
            if (groupByDay)
            {
                return groupByDay(allMoods, swatchId);            
            }
            else            
                return allMoods;        
                
    }    

    /**
     * Picks the lowest ColorSwatchID whose ColorHistory span includes the timestamp of
     * currentDate. If no positive id comes back, it uses getCurrentSwatchId.
     */
    public int getSwatchIdForDate(Date currentDate) {    
        int date = DateUtils.getTimestamp(currentDate);                
        
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT CH.ColorSwatchID ");
        sql.append(" FROM ColorHistory CH WHERE CH.StartEpoch <= ").append(date);
        sql.append(" AND CH.EndEpoch >= ").append(date);
        sql.append(" ORDER BY CH.ColorSwatchID ASC LIMIT 1");

        int swatchId = app.settings.queryInt(sql.toString());
        
        if (swatchId <= 0)    
            swatchId=getCurrentSwatchId();
        return swatchId;        
    }
    
    
    /**
     * Rows come ordered by ColorID. Callers index this list with rating - 1, which holds only
     * while the swatch's ColorIDs run 1, 2, 3… with no gaps.
     */
    public ArrayList<ColorEntry> getSwatchColors(int swatchId) {
                
        StringBuilder activitiesSql = new StringBuilder();
        activitiesSql.append("SELECT DISTINCT Color, DetailName, CD.ColorID ");
        activitiesSql.append(" FROM ColorSwatchDetails CD ");
        activitiesSql.append("INNER JOIN TrackingTypeDetails TTD ON TTD.TypeID = CD.ColorID ");
        activitiesSql.append("INNER JOIN TrackingTypes TT ON TTD.TrackingTypeID = TT.TrackingTypeID ");
        activitiesSql.append("WHERE TT.TrackingType = 'Mood' AND CD.ColorSwatchID = ").append(swatchId);
        activitiesSql.append(" ORDER BY CD.ColorID ASC");    
        
        Object[][] colorData = app.settings.queryArray(activitiesSql.toString());
        ArrayList<ColorEntry> colors = new ArrayList<>();

        for (int i = 0; i < colorData.length; i++) {
            int colorValue = Integer.parseInt(colorData[i][0].toString());
            String colorName = new String(colorData[i][1].toString());
            int colorId = Integer.parseInt(colorData[i][2].toString());

            colors.add(new ColorEntry(colorValue, colorName, colorId));
        }

        ResultSets.releaseRows(colorData);
        return colors;
    }

    /**
     * Returns the mood colours of the swatch in force at currentDate, falling back to the current
     * swatch and then to swatch 2.
     */
    public ArrayList<ColorEntry> getColorsForDate(Date currentDate) {
        // The lookup point is one second after the date's timestamp. For a timestamp of 1000, a
        // history row starting at 1001 still matches, and one ending exactly at 1000 does not. If
        // several rows match, the latest StartEpoch wins.
        int date = DateUtils.getTimestamp(currentDate)+1; 
        
        StringBuilder sql = new StringBuilder();
        sql.append("SELECT ColorSwatchID FROM ColorHistory CH WHERE CH.StartEpoch <= ").append(date);
        sql.append(" AND CH.EndEpoch >= ").append(date).append(" ORDER BY CH.StartEpoch DESC LIMIT 1");

        int swatchId = app.settings.queryInt(sql.toString());
        
        if (swatchId <= 0)    
            swatchId=getCurrentSwatchId();        
        if (swatchId <= 0)    
            swatchId=2;
                    
        StringBuilder activitiesSql = new StringBuilder();
        activitiesSql.append("SELECT DISTINCT Color, DetailName, CD.ColorID ");
        activitiesSql.append(" FROM ColorSwatchDetails CD ");
        activitiesSql.append("INNER JOIN TrackingTypeDetails TTD ON TTD.TypeID = CD.ColorID ");
        activitiesSql.append("INNER JOIN TrackingTypes TT ON TTD.TrackingTypeID = TT.TrackingTypeID ");
        activitiesSql.append("WHERE TT.TrackingType = 'Mood' AND CD.ColorSwatchID = ").append(swatchId);
        activitiesSql.append(" ORDER BY CD.ColorID ASC");
        
        
        Object[][] colorData = app.settings.queryArray(activitiesSql.toString());
        ArrayList<ColorEntry> colors = new ArrayList<>();

        for (int i = 0; i < colorData.length; i++) {
            int colorValue = Integer.parseInt(colorData[i][0].toString());
            String colorName = new String(colorData[i][1].toString());
            int colorId = Integer.parseInt(colorData[i][2].toString());

            colors.add(new ColorEntry(colorValue, colorName, colorId));
        }

        ResultSets.releaseRows(colorData);
        return colors;
    }
    
    
    // Fetch moods for a specific day, sorted by date
    public ArrayList<Habit> getDayEntries(Date DayDate) {
        DateRange day=new DateRange(DayDate, "Day");
        return queryEntries(day, false, true, true, true);
    }
    
    /**
     * Same as queryEntries with activities always loaded.
     */
    public ArrayList<Habit> getEntries(DateRange range, boolean getMonthSwatch, boolean getPrompts, boolean withUnsetDays) {
        return queryEntries(range, getMonthSwatch, getPrompts, withUnsetDays, true);
    }  
        
    /**
     * @param range Date range for which to get moods
     * @param loadSwatch Select color swatch for that month or current swatch?
     */
    public ArrayList<Habit> queryEntries(DateRange range, boolean loadSwatch, boolean getPrompts, boolean withUnsetDays, boolean getActivities) {

        // Default label for the last step of the name COALESCE chain, which tries in turn:
        // translated specific mood, specific mood name, translated detail name, detail name, and
        // then this label.
        String noMoodLabel = noMoodLabel();
        // The current swatch supplies the main Color column. The ColorHistory row starting exactly
        // at range.start supplies MonthSpecificColor, and when there is no such row both fall back
        // to 15790320.
        int currentSwatchId = getCurrentSwatchId();

        StringBuilder sql = new StringBuilder();
        sql.append("SELECT DISTINCT TrackingDate, date(TrackingDate, 'unixepoch'), TD.ColorID, COALESCE(CD.Color, 15790320)");
        sql.append(", strftime('%d', date(TrackingDate, 'unixepoch')) as Day ");
        sql.append(", strftime('%m', date(TrackingDate, 'unixepoch')) as Month ");
        sql.append(", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year ");
        sql.append(", COALESCE(TRASM.Phrase, COALESCE(SM.MoodType, COALESCE(COALESCE(TRA.Phrase, DetailName), '");
        sql.append(noMoodLabel).append("'))) ");
        sql.append(", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours ");
        sql.append(", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes ");
        sql.append(", COALESCE(CDH.Color, 15790320) as MonthSpecificColor, TD.TrackingDetailsID, GUID, COALESCE(MoodIntDetailed, TD.ColorID*2)");
        sql.append(", COALESCE(SM.SpecificMoodID, -1) ");
        sql.append("FROM TrackingDetails TD  ");
        sql.append("LEFT JOIN TrackingTypeDetails TTD ON TTD.TypeID = TD.ColorID ");
        sql.append("LEFT JOIN ColorSwatchDetails CD ON CD.ColorSwatchID = ").append(currentSwatchId).append(" AND TD.ColorID = CD.ColorID ");
        sql.append("LEFT JOIN ColorHistory CH ON CH.StartEpoch = ").append(range.start).append(" ");
        sql.append("LEFT JOIN ColorSwatchDetails CDH ON CDH.ColorSwatchID = Ch.ColorSwatchID AND TD.ColorID = CDH.ColorID ");
        sql.append("LEFT JOIN SpecificMoods SM ON SM.SpecificMoodID = TD.SpecificMoodID ");
        sql.append("LEFT JOIN EnglishTranslations ETSM ON ETSM.Phrase = SM.MoodType ");
        sql.append("LEFT JOIN Translations TRASM ON TRASM.PhraseID = ETSM.EnglishTranslationID AND TRASM.LanguageID = ");
        sql.append(app.languageId).append(" ");
        sql.append("LEFT JOIN EnglishTranslations ET ON ET.Phrase = DetailName ");
        sql.append("LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = ");
        sql.append(app.languageId).append(" ");
        sql.append("WHERE TD.TrackingDate >= ").append(range.start);
        sql.append(" AND TD.TrackingDate < ").append(range.end);
        
        
        // Rows with ColorID -1 are entries with no mood set; they are kept only when withUnsetDays
        // is true.
        if (!withUnsetDays) {
            sql.append(" AND TD.ColorID <> -1 ");
        }
        // Newest first, unlike getYearEntries, which sorts ascending.
        sql.append(" ORDER BY TD.TrackingDate DESC ");

        Object[][] moodData = app.settings.queryArray(sql.toString());
        ArrayList<Habit> matchedMoods = new ArrayList<>();

        // Activity colours come from the month's own swatch only when loadSwatch is true and the
        // ColorHistory row starting at range.start has details; otherwise they come from the
        // current swatch.
        int swatchId = resolveSwatchId(range.start, currentSwatchId, loadSwatch);
        ColorSwatch swatch = new ColorSwatch(swatchId);

        boolean withHours=DateUtils.is24HourClock(app.settings);

        for (int i = 0; i < moodData.length; i++) { 
            Habit mood = new Habit(moodData, i, loadSwatch, withHours, getPrompts);
            
            // An unset mood gets an empty name instead of the label from the query.
            if (mood.rating == -1)
                mood.typeName = "";

            // Each entry runs its own activity and prompt queries, so a month with many entries
            // issues many queries.
            if (getActivities) {
                mood.entries = loadActivities(mood.trackingDetailsId, swatch);
            }
            if (getPrompts) {
                mood.items = loadPromptEntries(mood.trackingDetailsId);
            }
            matchedMoods.add(mood);
        } 

        ResultSets.releaseRows(moodData);
        return matchedMoods;
    }
    
    
    // Fetch moods for a specific month, sorted by date
    public ArrayList<Habit> getMonthEntries(Date currentDate, boolean loadSwatch, boolean getPrompts, boolean withUnsetDays, boolean getActivities) {
        DateRange month=new DateRange(currentDate, "Month");
        return queryEntries(month, loadSwatch, getPrompts, withUnsetDays, getActivities);
    }

    
    /**
     * Loads one entry by TrackingDetailsID, returning null when there is no row. It takes a fixed
     * colour and the no-mood label rather than joins, prefers the swatch of the ColorHistory row
     * starting at the start of currentDate's month, and fills prompts from loadPromptDetails.
     * currentDate only picks that swatch; it does not filter the row.
     */
    public Habit getEntryDetail(Date currentDate, int id) {
        StringBuilder moodSql = new StringBuilder();
        DateRange date=new DateRange(currentDate, "Month");
        String noMood = noMoodLabel();

        moodSql.append("SELECT TrackingDate, date(TrackingDate, 'unixepoch'), TD.ColorID, 15790320");
        moodSql.append(", strftime('%d', date(TrackingDate, 'unixepoch')) as Day ");
        moodSql.append(", strftime('%m', date(TrackingDate, 'unixepoch')) as Month ");
        moodSql.append(", strftime('%Y', date(TrackingDate, 'unixepoch')) as Year ");
        moodSql.append(", '").append(noMood).append("' ");
        moodSql.append(", strftime('%H', datetime(TrackingDate, 'unixepoch')) as Hours ");
        moodSql.append(", strftime('%M', datetime(TrackingDate, 'unixepoch')) as Minutes ");
        moodSql.append(", 15790320 as MonthSpecificColor, TD.TrackingDetailsID, GUID, COALESCE(MoodIntDetailed, TD.ColorID*2)");
        moodSql.append(", COALESCE(TD.SpecificMoodID, -1) ");
        moodSql.append("FROM TrackingDetails TD ");
        moodSql.append("WHERE TD.TrackingDetailsID = ").append(id).append(" ORDER BY TD.TrackingDate DESC");

        Object[][] moodData = app.settings.queryArray(moodSql.toString());
        int swatchId=getCurrentSwatchId();
        
        boolean useCustom=true;
        int useId=resolveSwatchId(date.start, swatchId, useCustom);
        ColorSwatch swatch = new ColorSwatch(useId);
        boolean withHours=DateUtils.is24HourClock(app.settings);

        Habit singleMood = null;
        if (moodData.length > 0) {
            boolean getSettings=true; boolean getPrompts=true;
            singleMood=new Habit(moodData, 0, getSettings, withHours, getPrompts);
            
            // For every id other than -88 and -87, targetHours is reset to 0 after Habit has built
            // the entry.
            if (id!=-88 && id!=-87)
                singleMood.targetHours=0;
            
            singleMood.entries = loadActivities(singleMood.trackingDetailsId, swatch);
            singleMood.items = loadPromptDetails(singleMood.trackingDetailsId);
        }

        ResultSets.releaseRows(moodData);
        return singleMood;
    }

    /**
     * Finds the swatch of the latest ColorHistory row that started at or before now. When that id
     * is not positive, or the swatch has no ColorSwatchDetails rows, it returns 2 instead, so the
     * result is positive.
     */
    public int getCurrentSwatchId() {
        StringBuilder currentSwatchSql = new StringBuilder();
        
        currentSwatchSql.append("SELECT ColorSwatchID ");
        currentSwatchSql.append("FROM ColorHistory ");
        currentSwatchSql.append("WHERE StartEpoch <= ").append(DateUtils.getTimestamp(new Date()));
        currentSwatchSql.append(" ORDER BY StartEpoch DESC LIMIT 1");
        
        int currentSwatchId = app.settings.queryInt(currentSwatchSql.toString());

        if ((currentSwatchId > 0) && (countSwatchDetails(currentSwatchId)> 0))
        {}
        else { currentSwatchId =2; }
        return currentSwatchId;
    }
    
    /**
     * Starts from the list returned by ChartController.getPromptTemplates and, for each PromptID
     * found in this entry's rows, replaces that template's lines with the saved notes. Templates
     * with no rows keep their lines. The entry's single prompts are appended at the end.
     */
    public ArrayList<Callback> loadPromptDetails(int trackingDetailsId) {
        ArrayList<Callback> prompts = ChartController.getPromptTemplates();
        int lastPromptId = -1;
        ArrayList<String> promptNotes = new ArrayList<>(); 
        Object[][] promptData = queryPromptRows(trackingDetailsId);
        
        for(int i = 0; i < promptData.length; ++i){
            int promptId =  Integer.parseInt(promptData[i][0].toString());
            String promptNote = SettingsDatabase.unescapeJava(promptData[i][1].toString());

            // Rows arrive grouped by PromptID. When the id changes, the notes gathered so far
            // belong to the previous id and are written to its template before collection starts
            // again.
            if (lastPromptId!=promptId){ //first prompt note for this prompt
                applyPromptNotes(promptNotes, prompts, lastPromptId);
                lastPromptId=promptId;
            }
            promptNotes.add(promptNote);
        }
        // The final group has no following id change to flush it, so it is written here.
        applyPromptNotes(promptNotes, prompts, lastPromptId); //last one!
        
        ResultSets.releaseRows(promptData);
        
        prompts.addAll(loadPromptResponses(trackingDetailsId));
        return prompts;
    }  
    
    
    /**
     * Reads ObjectID from the ColorHistory row starting exactly at the month's start. If that
     * gives 0, it takes the ObjectID of the row with the latest StartEpoch overall.
     */
    public int getSwatchIdForMonth(Date currentDate) {
        DateRange month=new DateRange(currentDate, "Month");        

        StringBuilder monthSwatchSql = new StringBuilder();
        monthSwatchSql.append("SELECT CH.ObjectID FROM ColorHistory CH ");
        monthSwatchSql.append("WHERE CH.StartEpoch = ").append(month.start);
        int monthSwatchId = app.settings.queryInt(monthSwatchSql.toString());

        if (monthSwatchId == 0) {
            // Fall back to the most recent swatch if the month has none
            monthSwatchSql = new StringBuilder();
            monthSwatchSql.append("SELECT CH.ObjectID FROM ColorHistory CH ");
            monthSwatchSql.append("ORDER BY StartEpoch DESC LIMIT 1");
            monthSwatchId = app.settings.queryInt(monthSwatchSql.toString());
        }

        return monthSwatchId;
    }    
    
    /**
     * Builds one DateRecord per day, coloured by that day's average mood, or by themes.white when
     * there is none. A non-blank keyword resets days with no matching mood to themes.white.
     */
    public ArrayList<DateRecord> loadDayRecords(Date currentDate, int detailId, String keyword) {
        // The offset is used only to turn each day's epoch into a Date; the day-of-month column in
        // the query comes from SQLite's UTC date().
        int offsetSeconds=DateUtils.getGmtOffset();
        ArrayList<DateRecord> month = new ArrayList<>();
        
        DateRange thirtyDaysRange=new DateRange(currentDate, "Month");
        
        for (int i = 0; i < DateUtils.getDaysInMonthOf(currentDate); i++) {
            // Day i starts 86400 * i seconds after the month start. Index 0 is day 1, and every
            // day starts as themes.white.
            int dayEpoch = thirtyDaysRange.start + (86400 * (i));
            Date day = DateUtils.timestampToDate(dayEpoch, offsetSeconds);
            month.add(new DateRecord(day, dayEpoch, (i + 1), app.themes.white));
        }

        int swatchId = getCurrentSwatchId();
        ColorSwatch colorSwatch= new ColorSwatch(swatchId);
                
        StringBuilder sql = new StringBuilder();

        // Dynamically build the table and activity join if detailId != -1
        sql.append("SELECT (TrackingDate/86400)*86400 as TrackingDateNoMin, COALESCE(TD.MoodIntDetailed/2, TD.ColorID), ");
        sql.append("strftime('%d', date(TrackingDate, 'unixepoch')) as DayInt ");
        sql.append("FROM TrackingDetails TD  ");

        // Add join with ActivitiesTracked if detailId != -1
        if (detailId != -1) {
            sql.append(" INNER JOIN ActivitiesTracked AT ON AT.TrackingDetailsID = TD.TrackingDetailsID ");
            sql.append("AND AT.ActivityTypeID = ").append(detailId);
        }

        // Add WHERE clause for date range and sorting
        sql.append(" WHERE TD.TrackingDate >= ").append(thirtyDaysRange.start);
        sql.append(" AND TD.TrackingDate < ").append(thirtyDaysRange.end);
        // Ascending order puts rows of the same day next to each other, which the change-of-day
        // check below relies on.
        sql.append(" ORDER BY TD.TrackingDate ASC ");

        Object[][] moodData = app.settings.queryArray(sql.toString());

        ArrayList<Double> moods = new ArrayList<>();
        // dayIntLoop starts at 0, which no day of the month equals, so the first row always starts
        // a new group.
        double mood=0; int dayInt=0, dayIntLoop=0;

        for(int i = 0; i < moodData.length; ++i){
            try {
                mood = Double.parseDouble(moodData[i][1].toString());
                dayInt = Integer.parseInt(moodData[i][2].toString());
                
                // A row from the same day joins the running list; a new day first colours the
                // finished day and then starts a fresh list.
                if (dayInt==dayIntLoop) moods.add(mood);                        
                else {
                    if (!moods.isEmpty()) {
                        //Take care of previous day's moods
                        if (moods.size() == 1 && moods.get(0) == -1) 
                            month.get(dayIntLoop-1).sequence=15790320;
                        else {
                            try {                                
                                applyAverageColor(moods, dayIntLoop, colorSwatch, month);
                            } catch (Exception e) { }
                        }                        
                        // Clearing the list in place keeps one list for the whole loop.
                        moods.removeAll(moods);
                    }                    
                    moods.add(mood);
                    dayIntLoop = dayInt;                    
                }


            } catch (Exception e) {
                continue;
            }

            // Runs after every row, so the current day is recoloured with its running average.
            // This is how the last day in the data gets its colour, since no later day triggers a
            // flush for it.
            try {                                        
                if (!moods.isEmpty()) {                                
                    applyAverageColor(moods, dayIntLoop,  colorSwatch, month);
                }
            } catch (Exception e) { }
        }
        
        // keyword must not be null, because trim is called on it directly.
        if (!keyword.trim().equals("")) {                
        
            // Reloads the month's entries with prompts and unset days but without activities, so
            // the text search has names, prompts and responses to match against.
            ArrayList<Habit> moods1 = queryEntries(thirtyDaysRange, false, true, true, false);
            ArrayList<Habit> moodsLabeled = filterByKeyword(keyword, moods1);      
            
            ArrayList<Boolean> daysToColor = new ArrayList<>();
            for (int i = 0; i < DateUtils.getDaysInMonthOf(currentDate); i++) {
                daysToColor.add(false);
            }                

            for (Habit labeledMood : moodsLabeled){
                // position is used as a 1-based day index. Every day with at least one matching
                // entry is marked to keep its colour.
                daysToColor.set(labeledMood.position-1, true);
                try {                                
                    daysToColor.set(labeledMood.position-1, true);    
                } catch (Exception e) { }
            }
             
            // Days with no match are reset to themes.white, which hides their mood colour.
            for (int i = 0; i<daysToColor.size(); ++i){                    
                if (!daysToColor.get(i)) {
                    try {                                
                        month.get(i).sequence=app.themes.white;
                    } catch (Exception e) { }                    
                }                    
            }
            
            daysToColor.removeAll(daysToColor);
            moodsLabeled.removeAll(moodsLabeled);                
        }
                
        ResultSets.releaseRows(moodData);
        return month;
    }    
    
    /**
     * Returns the current swatch's colour values ordered from dimmest to brightest.
     */
    public ArrayList<Integer> getCurrentSwatchColors(){
       return getSwatchColorIds(getCurrentSwatchId());
   }

   /**
    * Despite the name, this returns colour values, not ColorIDs, sorted by increasing perceived
    * brightness.
    */
   public ArrayList<Integer> getSwatchColorIds(int swatchId) {
       return getSwatchColorValues(swatchId, true);
   }

   /**
    * Loads the swatch's colours, writes each one's perceived brightness into the spare third
    * column as a string, sorts the rows on that column in the order given by increasing, and
    * returns only the colour values.
    */
   public ArrayList<Integer> getSwatchColorValues(int swatchId, boolean increasing) {
       StringBuilder sql = new StringBuilder();

       sql.append("SELECT Color, ColorID, -1 FROM ColorSwatchDetails WHERE ColorSwatchID = ")
          .append(swatchId).append(" ORDER BY ColorID ASC");

       Object[][] colorData = this.app.settings.queryArray(sql.toString());

       // For each row, calculate perceived brightness and store it in the 3rd column
       for (int i = 0; i < colorData.length; ++i) {
           double perceivedBrightness = GradientUtils.perceivedBrightness(Integer.parseInt(colorData[i][0].toString()));
           // The placeholder -1 from the query is overwritten for every row, so the sort key is
           // the brightness of each colour.
           colorData[i][2] = Double.toString(perceivedBrightness);
       }

       // Sort the array based on the third column (perceivedBrightness)
       new TableSorter().sortRows(colorData, 2, increasing);

       // Convert the sorted data into an ArrayList<Integer>
       ArrayList<Integer> sortedColors = new ArrayList<>();

       // Loop through the sorted array and collect the color values
       for (int i = 0; i < colorData.length; ++i) {
           sortedColors.add(Integer.parseInt(colorData[i][0].toString()));
       }

       ResultSets.releaseRows(colorData);

       return sortedColors;
   }
}
