/*
 * Static string helpers for casing, ordinal suffixes, zero padding, quote doubling, replacement
 * and splitting, plus three instance methods that build quoted values and flatten line breaks. The
 * quote helpers funnel into insertBeforeOccurrences, which doubles each occurrence of a needle;
 * escapeQuotes then optionally passes the result through SettingsDatabase.escapeUnicode, and
 * quoteValue builds on escapeSingleQuotes. splitWords is splitBy with a single space. The class
 * has no fields, so no call depends on an earlier one.
 */
package com.mycompany.beautifulmood;

import java.util.ArrayList;

public class TextUtils {

    /**
     * Uppercases the first character and every character right after a space or '(', then trims:
     * "mood (good) day" becomes "Mood (Good) Day", and " abc" becomes "Abc" because the trim runs
     * last. An empty string comes back as is; null throws NullPointerException.
     */
    public static String capitalizeWords(String text) {
        if (text.length() > 0) {
            text = text.substring(0, 1).toUpperCase() + text.substring(1);
            for (int charIndex = 1; charIndex < text.length(); charIndex++) {
                if (text.substring(charIndex - 1, charIndex).equalsIgnoreCase(" ")
                        || text.substring(charIndex - 1, charIndex).equalsIgnoreCase("(")) {
                    text = text.substring(0, charIndex)
                            + text.substring(charIndex, charIndex + 1).toUpperCase()
                            + text.substring(charIndex + 1);
                }
            }
        }
        return text.trim();
    }
    /**
     * A num2 above 1 suppresses the suffix. Otherwise the last digit picks st, nd or rd unless the
     * last two digits are 11, 12 or 13: 21 gives st, 112 gives th, 3 gives rd, anything else th.
     */
    private static String ordinalSuffix(String num, int num2) {
        if (num2 > 1) {
            return "";
        }
        int numVal = Integer.parseInt(num.substring(num.length() - 1));
        int numVal2 = 0;
        if (num.length() > 1) {
            numVal2 = Integer.parseInt(num.substring(num.length() - 2));
        } else {
            numVal2 = numVal;
        }

        String ordinal = "";
        if (numVal == 1 && numVal2 != 11) {
            ordinal = "st";
        } else if (numVal == 2 && numVal2 != 12) {
            ordinal = "nd";
        } else if (numVal == 3 && numVal2 != 13) {
            ordinal = "rd";
        } else {
            ordinal = "th";
        }
        return ordinal;
    }

    /**
     * Appends the suffix to the decimal form of num: ordinal(22, 1) is "22nd" and ordinal(22, 2)
     * is "22".
     */
    public static String ordinal(int num, int num2) {
        String result = Integer.toString(num);
        result += ordinalSuffix(result, num2);
        return result;
    }

    /**
     * Only a one-character result gets a leading zero: 7 gives "07", 12 stays "12", and -5 stays
     * "-5" since it already has two characters.
     */
    public static String padTwoDigits(int num) {
        String numString = Integer.toString(num);
        if (numString.length() == 1) {
            numString = "0" + numString;
        }
        return numString;
    }

    /**
     * Doubles each occurrence of needle by inserting a copy in front of it; a null haystack is
     * treated as empty.
     */
    public static String insertBeforeOccurrences(String haystack, String needle) {
        int index = 0;
        int lastIndex = -1;
        String string = haystack;
        if (string == null) {
            string = "";
        }
        StringBuilder sb = new StringBuilder(string);
        ArrayList<Integer> foundIndex = new ArrayList();
        // The scan starts at index 1, so a match at position 0 is never collected here; the loop
        // stops once indexOf returns -1 and that value repeats.
        while (index != lastIndex) {
            lastIndex = index;
            if (index != -1) {
                index = string.indexOf(needle, index + 1);
            }
            if (index != -1 && index != lastIndex) {
                foundIndex.add(index);
            }
        }

        // For the single-character needles the escape helpers pass, each earlier insertion moves
        // later matches one place right, hence the + offset.
        for (int offset = 0; offset < foundIndex.size(); offset++) {
            try {
                sb.insert(foundIndex.get(offset) + offset, needle);
            } catch (Exception e) {

            }

        }
        // A leading match, missed by the scan, is handled last at position 0, compared
        // case-insensitively: "'a'" first becomes "'a''" and then "''a''".
        if (string.length() >= needle.length() && string.substring(0, needle.length()).equalsIgnoreCase(needle)) {
            sb.insert(0, needle);
        }
        return sb.toString();
    }

    public static String escapeDoubleQuotes(String haystack) {
        return insertBeforeOccurrences(haystack, "\"");
    }

    public static String escapeSingleQuotes(String haystack) {
        return escapeQuotes(haystack, true);
    }

    /**
     * The flag decides whether SettingsDatabase.escapeUnicode is applied after single quotes are doubled.
     */
    public static String escapeQuotes(String haystack, boolean needle) {
        String strByQuotes = insertBeforeOccurrences(haystack, "'");
        return needle ? SettingsDatabase.escapeUnicode(strByQuotes) : strByQuotes;
    }

    /**
     * Replaces each occurrence by repeatedly splicing the first one. The early return stops a
     * value replaced by itself from looping forever, and also leaves the text unchanged when the
     * two differ only in case.
     */
    public static String replaceString(String quote, String haystack, String needle) {
        if (needle.equalsIgnoreCase(haystack)) {
            return quote;
        }
        int index = -1;
        while (quote.contains(haystack)) {
            index = quote.indexOf(haystack);
            quote = quote.substring(0, index) + needle + quote.substring(index + haystack.length());
        }
        return quote;
    }

    public static ArrayList<String> splitWords(String text) {
        return splitBy(text, " ");
    }

    public static ArrayList<String> splitBy(String text, String delimiter) {
        ArrayList<String> pieces = new ArrayList();
        // Starting lastIndex at minus the delimiter length makes the first piece begin at index 0.
        int lastIndex = (delimiter.length()) * -1;
        String tmpWord;

        int index = text.indexOf(delimiter);
        while (index != -1) {
            tmpWord = new String(text.substring(lastIndex + (delimiter.length()), index).trim());
            // Pieces are trimmed and empty ones dropped, so "a  b" split on a space yields [a, b]
            // and an empty text yields an empty list.
            if (!tmpWord.trim().equals("")) {
                pieces.add(tmpWord);
            }
            lastIndex = index;
            index = text.indexOf(delimiter, index + 1);
        }
        tmpWord = new String(text.substring(lastIndex + (delimiter.length())).trim());
        if (!tmpWord.trim().equals("")) {
            pieces.add(tmpWord);
        }
        return pieces;
    }
    
    /**
     * The text "null" in any case is returned bare; anything else goes through escapeSingleQuotes
     * and is wrapped in single quotes, and addComma appends ", ".
     */
    public String quoteValue(String input, boolean addComma) {
        String output = input;
        if(!input.equalsIgnoreCase("null")) {
            input = escapeSingleQuotes(input);
            output = "'" + input + "'";
        }
        if(addComma) {
            output+=", ";
        }
        return output;
    }
    
    public String replaceNewlinesWithTabs(String input) {
        return replaceNewlines(input, "\t");
    }
    
    /**
     * Each run of \r and \n characters becomes one tabChar, so "a\r\n\r\nb" gives "a", tabChar,
     * "b". cleanChar starts as (char) 1, a non-newline, so a leading newline is replaced too.
     */
    public String replaceNewlines(String textToReplace, String tabChar) {
        char cleanChar = (char)1;
        char[] chArr = textToReplace.toCharArray();
        StringBuilder newStr = new StringBuilder("");
        for (char ch : chArr) {
            //if newline
            if ((ch == '\r') || (ch == '\n')) {
                //if last char was not a newline, replace
                if (cleanChar != '\n' && cleanChar != '\r') {
                    newStr.append(tabChar);
                }
            } else {
                newStr.append(ch);
            }
            cleanChar = ch;
        }
        return newStr.toString();
    }
}
