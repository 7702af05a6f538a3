/*
 * Holds one named item for charts and lists, with grouping, selection, level, count, visibility,
 * annotation and sort fields, plus three comparators for sorting lists of entries by name, count
 * or value. Every constructor that takes a name unescapes it with SettingsDatabase.unescapeJava,
 * and the positioned one derives weightIndex from position through lookupValue and bucketIndex.
 * getDisplayName joins the trimmed name with the annotation's value, and buildView places an icon
 * label before a styled label of that display name.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class ChartEntry {
    public static Comparator<ChartEntry> NAME_ORDER =
       new Comparator<ChartEntry>() {
           @Override
           public int compare(ChartEntry e1, ChartEntry e2) {
        if(e1.name.toUpperCase().equals(e2.name.toUpperCase())) {
            return 0;
        }
        
        if(e1.name == null){
            return -1;
        }
        
        if(e2.name == null){
            return 1;
        }

               // Compares upper-cased names, so 'apple' sorts before 'Banana' because 'APPLE' is
               // less than 'BANANA'.
               return e1.name.toUpperCase().compareTo(e2.name.toUpperCase());
           }
    };
    
    public static Comparator<ChartEntry> COUNT_ORDER =
       new Comparator<ChartEntry>() {
           @Override
           public int compare(ChartEntry e1, ChartEntry e2) {
        // Ascending by count: counts 2 and 5 give -1, so the entry with 2 comes first.
        if (e2.count > e1.count) {
              return -1;
        } else if (e2.count == e1.count) {
              return 0;
        } else {
              return 1;
        }
           }
    };

    public static Comparator<ChartEntry> VALUE_ORDER =
       new Comparator<ChartEntry>() {
           @Override
           public int compare(ChartEntry e1, ChartEntry e2) {
        // Descending by value: values 3.0 and 1.0 give -1, so the larger value comes first.
        if (e2.value < e1.value) {
              return -1;
        } else if (e2.value == e1.value) {
              return 0;
        } else {
              return 1;
        }
           }
    };
    
    int id;
    int group;
    String name = "";
    boolean selected = false;
    /**
     * Set by the caller, or by the positioned constructor to the color int that lookupValue
     * returns.
     */
    int weightIndex;
    int level = 1;
    int count = 1;
    double position;
    int style;
    QueryValue annotation;
    boolean visible = true;
    int sortIndex = -1;
    double value;
    int rank;
    String hint = "";

    /**
     * Returns a zero-based index from value halved and rounded to a step of 1.0, never below 0:
     * value 6 gives 3 and then index 2, while value 0 gives 0, is raised to 1, and becomes index
     * 0.
     */
    public static int bucketIndex(double value){
        int bucketIndex = (int) NumberUtils.roundToNearestMultiple((value / 2), 1.0);

        if(bucketIndex < 1){
            bucketIndex = 1;
        }

        bucketIndex -= 1;

        return bucketIndex;
    }

    public b.a.w.q buildView(b.a.w.w style2, AppController controller, int iconId){
        b.a.w.g0 icon = controller.createBlankLabel();
        icon.K0().N0(iconId);
        b.a.w.x.r0(icon, '\ue3fa', controller.scaleByIpad(2));

        b.a.w.g0 info = controller.createLabelStyled(getDisplayName(), style2);
        b.a.w.q m = new b.a.w.q(b.a.w.i1.b_2.p());
        m.e6(icon);
        m.e6(info);

        return m;
    }

    /**
     * Needs a non-null annotation; name ' Walk ' with annotation value '30 min' gives 'Walk: 30
     * min', and when hasValue is false just 'Walk'.
     */
    public String getDisplayName(){
        String displayName = name.trim();

        if(annotation.hasValue()){
            displayName += ": " + annotation.value;
        }

        return displayName;
    }

    /**
     * Any exception, such as an index past the end of colorDetails or a null list, leaves the
     * light gray fallback; with two color entries, value 6 maps to index 2 and falls back.
     */
    public int lookupValue(ArrayList<ColorEntry> colorDetails, double value){
        int fallback = new ColorTheme(true).lightGrayColor;

        int response = fallback;

        try {
            int targetIndex = bucketIndex(value);
            response = colorDetails.get(targetIndex).color;
        } catch(Exception ex){
        }

        return response;

    }

    public ChartEntry(){
        // Gives the entry an annotation built from the text "null"; the name stays empty.
        annotation = new QueryValue("null");
    }

    public ChartEntry(String name, int id) {
        this.name = SettingsDatabase.unescapeJava(name);
        this.id = id;
    }

    public ChartEntry(String name, int id, double position, int style, ArrayList<ColorEntry> colorDetails, QueryValue annotation) {
        this.name = SettingsDatabase.unescapeJava(name);
        this.id = id;
        this.position = position;
        this.style = style;
        // Stores the color of this position's bucket, e.g. position 6 takes the color of
        // colorDetails entry 2.
        this.weightIndex = lookupValue(colorDetails, position);
        this.annotation = annotation;
    }

    public ChartEntry(String name, int id, int group, int level, int count, boolean visible, QueryValue annotation) {
        this.name = SettingsDatabase.unescapeJava(name);
        this.id = id;
        this.group = group;
        this.level = level;
        this.count = count;
        this.visible = visible;
        this.annotation = annotation;
    }

    public ChartEntry(String name, int id, int group, boolean selected, int level, int count, boolean visible, QueryValue annotation, int sortIndex) {
        this.name = SettingsDatabase.unescapeJava(name);
        this.id = id;
        this.group = group;
        this.selected = selected;
        this.level = level;
        this.count = count;
        this.visible = visible;
        this.annotation = annotation;
        this.sortIndex = sortIndex;
    }

    public ChartEntry(String name, int id, int group, boolean selected, int weightIndex, int level, int count, boolean visible, QueryValue annotation) {
        this.name = SettingsDatabase.unescapeJava(name);
        this.id = id;
        this.group = group;
        this.selected = selected;
        this.weightIndex = weightIndex;
        this.level = level;
        this.count = count;
        this.visible = visible;
        this.annotation = annotation;
    }

    /**
     * Create ChartEntry based on another chart entry
     * @param rhs Your source chart entry
     */
    public ChartEntry(ChartEntry rhs){
        // Copies the name as is, without unescaping again; position, style, value, rank and hint
        // keep their defaults, and a new QueryValue is built from rhs's id and annotation.
        name = rhs.name;
        id = rhs.id;
        group = rhs.group;
        selected = rhs.selected;
        weightIndex = rhs.weightIndex;
        level = rhs.level;
        count = rhs.count;
        visible = rhs.visible;
        this.sortIndex = rhs.sortIndex;
        annotation = new QueryValue(rhs.id, rhs.annotation, false);
    }
}
