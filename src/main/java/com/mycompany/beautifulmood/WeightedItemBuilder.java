/*
 * Turns a list of integer keys into one WeightedItem per distinct key, whose weight is that key's
 * share of the list. buildFromEntries collects the keys from habits, and mergeWeights does the
 * counting.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Iterator;

public class WeightedItemBuilder {
    public ArrayList<WeightedItem> mergeWeights(ArrayList<Integer> keys) {
        Iterator it;
        Iterator it2;
        ArrayList<WeightedItem> scores = new ArrayList();
        it = keys.iterator();
        // Each occurrence gets 1 / size. For example, keys [3, 5, 3, 7] give four items of 0.25
        // each. An empty list never enters the loop, so no division happens and the result is
        // empty.
        while (it.hasNext()) {
            double size = 1.0d;
            double size2 = (double) keys.size();
            scores.add(new WeightedItem(((Integer) it.next()).intValue(), size / size2));
        }
        ArrayList<Integer> foundKeys = new ArrayList();
        it2 = scores.iterator();
        // Collects the distinct keys in first-seen order; the example above gives [3, 5, 7].
        while (it2.hasNext()) {
            WeightedItem score = (WeightedItem) it2.next();
            if (!foundKeys.contains(Integer.valueOf(score.key))) {
                foundKeys.add(Integer.valueOf(score.key));
            }
        }
        ArrayList<WeightedItem> result = new ArrayList();
        it2 = foundKeys.iterator();
        // Sums the shares of each distinct key, giving 3 → 0.5, 5 → 0.25 and 7 → 0.25; the result
        // is left in first-seen order, not sorted by weight.
        while (it2.hasNext()) {
            Integer key = (Integer) it2.next();
            WeightedItem weighted = new WeightedItem(key.intValue(), 0.0d);
            result.add(weighted);
            it = scores.iterator();
            while (it.hasNext()) {
                WeightedItem score2 = (WeightedItem) it.next();
                if (key.intValue() == score2.key) {
                    weighted.weight += score2.weight;
                }
            }
        }
        return result;
    }

    public ArrayList<WeightedItem> buildFromEntries(ArrayList<Habit> entries) {
        ArrayList<Integer> keys = new ArrayList<>();
        // The setting is read once per call and applies to every habit in the list.
        final boolean activityColors = new SettingsDatabase().getBoolean("UseActivityColorsInBujoScreen");
        for (Habit entry : entries) {
            // With the setting off, or for a habit with no chart entries, the habit's color counts
            // once. Otherwise each chart entry's weightIndex counts, so a habit with 3 entries
            // adds 3 keys. Colors and weightIndex values then share one key list.
            if (!activityColors || entry.entries.isEmpty()) {
                keys.add(Integer.valueOf(entry.color));
            } else {
                for (ChartEntry activity : entry.entries) {
                    keys.add(Integer.valueOf(activity.weightIndex));
                }
            }
        }
        return mergeWeights(keys);
    }
}
