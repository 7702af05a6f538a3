/*
 * Holds an integer key, a double weight and a list of ScoreBucket, and supplies WEIGHT_ORDER for
 * sorting items by weight.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class WeightedItem {
    public static Comparator<WeightedItem> WEIGHT_ORDER = new DescendingWeightComparator();
    ArrayList<ScoreBucket> entries = new ArrayList();
    int key;
    double weight;

    // Orders items by weight, highest first.
    static class DescendingWeightComparator implements Comparator<WeightedItem> {
        DescendingWeightComparator() {
        }

        @Override
        public int compare(WeightedItem wa, WeightedItem wb) {
            // A larger weight on the first item returns -1, so it sorts earlier. For example, 0.5
            // against 0.25 returns -1, and equal weights return 0.
            if (wb.weight < wa.weight) {
                return -1;
            }
            return wb.weight == wa.weight ? 0 : 1;
        }
    }

    public WeightedItem(int key, double weight) {
        this.key = key;
        this.weight = weight;
    }
}
