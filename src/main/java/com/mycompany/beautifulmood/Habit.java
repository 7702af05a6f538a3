/*
 * Holds one habit and the sort orders used for lists of habits. The array constructor maps fixed
 * column positions of one row into fields. When showMoodTypes is set, it also reads the habit's
 * specific moods from the settings database in the saved language and replaces typeName with their
 * joined names. updateRating folds values into rating, and hasItems reports whether entries or
 * items hold anything.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class Habit {

    /**
     * Each comparator compares with < and == rather than by subtraction, so extreme ints cannot
     * overflow; byPriority and byRank sort in descending order, e.g. priorities 5 and 2 put 5
     * first.
     */
    public static Comparator<Habit> byPriority = new Comparator<Habit>() {
        @Override
        public int compare(Habit o1, Habit o2) {
            return o2.priority < o1.priority ? -1 : o2.priority == o1.priority ? 0 : 1;
        }
    };
    public static Comparator<Habit> byRank = new Comparator<Habit>() {
        @Override
        public int compare(Habit o1, Habit o2) {
            return o2.position < o1.position ? -1 : o2.position == o1.position ? 0 : 1;
        }
    };
    /**
     * Sorts in ascending order of NumberUtils.toBoolInt(rating), so the converted value, not the
     * raw rating, decides the order.
     */
    public static Comparator<Habit> byRating = new Comparator<Habit>() {
        @Override
        public int compare(Habit o1, Habit o2) {
            return NumberUtils.toBoolInt(o1.rating) < NumberUtils.toBoolInt(o2.rating) ? -1 : NumberUtils.toBoolInt(o1.rating) == NumberUtils.toBoolInt(o2.rating) ? 0 : 1;
        }
    };
    int remoteId;
    String name;
    int rating = -1;
    int color = 0xF0F0F0;
    int position;
    int frequency;
    int periodDays;
    String typeName = AppController.localize("Habit");
    int trackingDetailsId = -1;
    ArrayList<ChartEntry> entries = new ArrayList<ChartEntry>();
    ArrayList<Double> values = new ArrayList<Double>();
    ArrayList<Callback> items = new ArrayList<>();
    double targetHours = 0;
    String timeOfDay;
    int priority = 0;
    
    boolean archived = false;
    
    int selectedIndex = -1;

    public boolean hasItems() {
        return this.entries.size() + this.items.size() > 0;
    }
    
    public Habit()
    {
        
    }
    
    // Averages the recorded values into the rating
    public void updateRating()
    {
        double sum=0;
        for (Double value : values)
        {
            sum += value;
        }
        
        // E.g. values 2.0 and 3.0 average 2.5, which Math.round turns into 3; an average of
        // exactly 0 leaves the previous rating.
        double result = sum / values.size();
        
        if(result != 0)
            rating = (int)Math.round(result);
        
    }
    
    public Habit(Object[][] habitData, int pos, boolean showHabitColors, boolean includeAllHabits, boolean showMoodTypes)
    {            
        // Column layout: 0 remoteId, 1 name, 2 rating, 3 color, 4 position, 5 frequency, 6
        // periodDays, 7 typeName, 8 hour, 9 minute, 10 habit color, 11 trackingDetailsId, 13
        // targetHours, 14 specificMoodID; a non-numeric cell in a parsed column throws
        // NumberFormatException.
        remoteId = Integer.parseInt(habitData[pos][0].toString());
        name = habitData[pos][1].toString();
        rating = Integer.parseInt(habitData[pos][2].toString());
        color = Integer.parseInt(habitData[pos][3].toString());
        position = Integer.parseInt(habitData[pos][4].toString());
        frequency = Integer.parseInt(habitData[pos][5].toString());
        periodDays = Integer.parseInt(habitData[pos][6].toString());
        typeName = habitData[pos][7].toString();
        trackingDetailsId = Integer.parseInt(habitData[pos][11].toString());
        habitData[pos][12].toString();
        targetHours = Double.parseDouble(habitData[pos][13].toString());
        int timeHour = Integer.parseInt(habitData[pos][8].toString());
        int timeMinute = Integer.parseInt(habitData[pos][9].toString());
        int habitColor = Integer.parseInt(habitData[pos][10].toString());

        // The color from column 3 is kept when showHabitColors is false or the habit color is -1.
        if (showHabitColors && habitColor != -1)
        {
            color = habitColor;
        }

        // Hour and minute become minutes past midnight before formatting, e.g. 7 and 30 give 450.
        timeOfDay = DateUtils.formatTime(timeHour * 60 + timeMinute);
        
        // This is parsed before the showMoodTypes return, so a bad value throws even when moods
        // are skipped.
        int specificMoodID = Integer.parseInt(habitData[pos][14].toString());
        
        
        if(!showMoodTypes)
        {
            return;
        }
        
        SettingsDatabase db = new SettingsDatabase();
        
        int languageID = db.getInt("LanguageID");
        
        
        if(languageID <= 0)
            languageID = 1;        

        // Mood names are loaded translated into the chosen language where a translation exists
        if (specificMoodID != -1) {
            // A single specific mood takes precedence; the tracked list is read only when
            // specificMoodID is -1 and trackingDetailsId is not.
            String specificMood = SettingsDatabase.unescapeJava(db.queryString("SELECT COALESCE(TRA.Phrase, MoodType) FROM SpecificMoods SM LEFT JOIN EnglishTranslations ET ON ET.Phrase = MoodType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + languageID + " WHERE SpecificMoodID = " + specificMoodID));
            specificMoods.add(new HabitRecord(specificMood, specificMoodID));

        } else if (trackingDetailsId != -1) {
            // Each row carries SpecificMoodID in column 0 and the mood name in column 1, which the
            // loop reads in that order.
            Object[][] moodData = db.queryArray("SELECT SM.SpecificMoodID, COALESCE(TRA.Phrase, MoodType) FROM SpecificMoodsTracked T INNER JOIN SpecificMoods SM ON SM.SpecificMoodID = T.SpecificMoodID LEFT JOIN EnglishTranslations ET ON ET.Phrase = MoodType LEFT JOIN Translations TRA ON TRA.PhraseID = ET.EnglishTranslationID AND TRA.LanguageID = " + languageID + " WHERE TrackingDetailsID = " + trackingDetailsId);

            for (int i = 0; i < moodData.length; i++) {
                int specificMoodsTrackedId = Integer.parseInt(moodData[i][0].toString());
                String specificMood = SettingsDatabase.unescapeJava(moodData[i][1].toString());

                specificMoods.add(new HabitRecord(specificMood, specificMoodsTrackedId));
            }
        }
        
        // When no moods are found, typeName keeps the value from column 7.
        if(!specificMoods.isEmpty())
        {
            typeName = SpecificMoodEditor.joinMoodNames(specificMoods);
        }

    }
    
    /**
     * Although it is declared last, this initializer runs before the constructor body, so the adds
     * above always find a list.
     */
    ArrayList<HabitRecord> specificMoods = new ArrayList<HabitRecord>();    
}
