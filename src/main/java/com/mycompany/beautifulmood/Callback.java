package com.mycompany.beautifulmood;

import java.util.ArrayList;
import java.util.Comparator;

public class Callback {
    int sortOrder = -1;
    ArrayList<String> lines = new ArrayList<>();
    ArrayList<PromptResponse> responses = new ArrayList<>();
    /**
     * Ascending by sortOrder: returns -1 when t has the smaller value, e.g. 2 before 5; it
     * compares rather than subtracts, so Integer.MAX_VALUE defaults cannot overflow.
     */
    public static Comparator<Callback> PRIORITY_ORDER = new Comparator<Callback>() {
        @Override
        public int compare(Callback t, Callback t1) {
            return (t1.sortOrder > t.sortOrder ? -1 : (t1.sortOrder == t.sortOrder ? 0 : 1));
        }
    };
    /**
     * Enabled prompts first: t enabled (1) and t1 disabled (0) gives -1; equal flags give 0.
     */
    public static Comparator<Callback> ENABLED_ORDER = new Comparator<Callback>() {
        @Override
        public int compare(Callback t, Callback t1) {
            int a = NumberUtils.boolToInt(t.userEnabled);
            int b = NumberUtils.boolToInt(t1.userEnabled);
            return (a > b ? -1 : (NumberUtils.boolToInt(t.userEnabled) == NumberUtils.boolToInt(t1.userEnabled) ? 0 : 1));
        }
    };
    String text;
    int id;
    int targetId = -1;
    boolean userEnabled;
    boolean userVisible;
    boolean skipped = false;
    boolean hasDefault = false;
    int minCount = -1;
    int maxCount = -1;
    boolean locked = false;
    int blankLines;
    ArrayList<b.a.w.y0> contexts = new ArrayList<>();
    boolean readOnly = false;
    boolean required = false;
    // PromptsSingleID and PromptPacksStartedID of a one-off prompt; -1 when it has none.
    int singleId = -1;
    int packStartedId = -1;
    boolean dailyPrompt = false;
    boolean multiDay = false;
    // Flags set on the items of a calendar day.
    boolean daily = false;
    boolean flagged = false;
    boolean pinned = false;
    boolean archived = false;
    boolean answered = false;

    public Callback(String text, int id) {
        this.text = text;
        this.id = id;
        this.userEnabled = true;
        this.userVisible = true;
        blankLines = 1;
        // Integer.MAX_VALUE puts prompts built from text alone last under PRIORITY_ORDER, tying
        // with each other or an equal stored value.
        sortOrder = Integer.MAX_VALUE;
    }

    /**
     * True once any line has non-whitespace text; an empty list gives false.
     */
    private boolean hasText() {
        for (String l : lines) {
            if (!l.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends blankLines empty strings; zero or a negative count adds none. These lines never
     * count as answers, since each check trims and skips empty text.
     */
    public void addBlankLines() {
        for (int l = 0; l < blankLines; l++) {
            lines.add("");
        }
    }

    public void clear() {
    }

    public void refresh() {
    }

    /**
     * E.g. two filled lines plus one item with isCountdownFlag and a promptId equal to a positive
     * id give 3; items never count when id is zero or negative.
     */
    public int countAnswers(ArrayList<ToDoItem> items) {
        int totalLines = 0;
        for (String l : lines) {	
            if (!l.trim().equals("")) {
                totalLines++;
            }
        }
        for (ToDoItem i : items) {
            if (i.promptId == id && i.isCountdownFlag && id > 0) {
                totalLines++;
            }
        }
        return totalLines;
    }

    public boolean isVisible(ArrayList<ToDoItem> items) {
        return shouldShow(items, false);
    }

    /**
     * Checks run in order: with target set, a required prompt without text is hidden even if
     * skipped or backed by items; otherwise text, skipped, a freeform prompt (id -1 with text, and
     * maxCount -1 or not locked) or a matching countdown item shows it.
     */
    public boolean shouldShow(ArrayList<ToDoItem> items, boolean target) {
        boolean filledLine = hasText();
        if (required && target && !filledLine) {
            return false;
        } else if (filledLine) {
            return true;
        } else if (skipped) {
            return true;
        } else if (id == -1 && !text.trim().equals("")&&(maxCount==-1||!locked)) {
            return true;
        } else {
            for (ToDoItem i : items) {
                if (i.promptId == id && i.isCountdownFlag && id > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same test as hasText, exposed publicly.
     */
    public boolean hasFilledLine() {
        for (String l : lines) {
            if (!l.trim().equals("")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike countAnswers, any item whose promptId matches a positive id counts, countdown flag or
     * not.
     */
    public boolean hasActivity(ArrayList<ToDoItem> items) {
        for (ToDoItem i : items) {
            if (i.promptId == id && id > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads cells 0 to 7 of the row as text, so the row needs at least eight cells; parseInt
     * throws NumberFormatException on a non-numeric cell.
     */
    public Callback(Object[][] callback, int row) {
        id = Integer.parseInt(callback[row][0].toString());
        text = SettingsDatabase.unescapeJava(callback[row][1].toString());
        this.userEnabled = NumberUtils.isNonZero(Integer.parseInt(callback[row][2].toString()));
        userVisible = NumberUtils.isNonZero(Integer.parseInt(callback[row][3].toString()));
        blankLines = Integer.parseInt(callback[row][4].toString());
        NumberUtils.isNonZero(Integer.parseInt(callback[row][5].toString()));
        sortOrder = Integer.parseInt(callback[row][6].toString());
        targetId = Integer.parseInt(callback[row][7].toString());
        // Fills lines with the blank count read from cell 4; fields not set here keep their
        // initial values.
        addBlankLines();
    }

}
