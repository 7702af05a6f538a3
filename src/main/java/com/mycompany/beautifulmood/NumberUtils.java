/*
 * Static helpers that write doubles without a redundant ".0", round to a multiple or to a number
 * of decimals, and convert between ints and booleans. Rounding to decimals works on the decimal
 * text itself. roundToDecimals expands exponent notation first, so roundStringToDecimals can count
 * digits after the point.
 */
package com.mycompany.beautifulmood;

/*
* Formatting Numbers
*/
public class NumberUtils {
    /**
     * 3.0 becomes "3" and 2.5 stays "2.5". A value Double.toString writes as "1.0E10" keeps its
     * exponent, because its tail is not exactly ".0".
     */
    public static String formatDouble(double d) {
        String str = Double.toString(d);
        str = stripTrailingDecimalZero(str);
        return str;
    }
    /**
     * Returns the text unchanged when it is blank or the word null in any case. Only a tail of
     * exactly ".0" is removed, so "2.50" and "2.0E3" pass through.
     */
    public static String stripTrailingDecimalZero(String str) {
        // don't bother if string is null or empty
        if (str.trim().equalsIgnoreCase("null")||str.trim().equalsIgnoreCase("")) {
            return str;
        }
        // lazy test for .0
        if (str.contains(".")) {
            String candidate = str.substring(str.indexOf("."), str.length());
            if (candidate.equalsIgnoreCase(".0")) {
                return str.substring(0, str.indexOf("."));
            }
        }
        return str;
    }
    /**
     * 7 gives 1, while 0 and -3 give 0.
     */
    public static int toBoolInt(int i) {
        int is = (isPositive(i)) ? 1 : 0;
        boolToInt(is==1);
        return is;
    }
    /**
     * Rounds the magnitude and then restores the sign. With multiple 5, 7 is 2 from 5 and 3 from
     * 10, so it gives 5. 7.5 is equally far from both and goes to 10, since ties take the upper
     * multiple. -7 gives -5.
     */
    public static double roundToNearestMultiple(double orig, double multiple) {
        int sign = 1;
        double base;
        if(orig < 0) {
            orig = Math.abs(orig);
            sign = -1;
        }
        double multBelow = (int)((double) orig/multiple) * multiple  ;
        double multAbove = ((int)((double) orig/multiple) + 1) * multiple ;
        if( Math.abs(multBelow-orig) < Math.abs(multAbove-orig) ) {
            base = multBelow;
        } else {
            base =multAbove;
        }
        return base * sign;
    }
    /**
     * Expanding exponent form matters because the string routine counts characters after the
     * point, and text like "1.0E-5" would throw that count off.
     */
    public static Double roundToDecimals(double origDouble, int decimal) {
        String orig = ""+origDouble;
        if (orig.contains("E")) {
            orig = java.math.BigDecimal.valueOf(origDouble).toPlainString();
        }
        orig = roundStringToDecimals(orig, decimal);
        return Double.parseDouble(orig);
    }
    /**
     * "1.2345" with 2 decimals takes the tail "345", reads it as 3.45, rounds it to 3 and gives
     * "1.23". Text with no point, or with no more digits than asked for, comes back unchanged.
     */
    public static String roundStringToDecimals(String orig, int decimal) {
        if(orig.contains(".")) {
            if(orig.indexOf(".")+decimal < orig.length()) {
                String tailPart = orig.substring(orig.indexOf(".")+decimal, orig.length());
                // A one-digit tail such as "3" becomes "3.", which still parses as 3.0.
                tailPart = tailPart.substring(0,1)+"."+tailPart.substring(1);
                // with no decimals the tail starts at the point itself, leaving ".."
                if(tailPart.substring(0,2).equals("..")) {
                    tailPart = tailPart.substring(1);
                }
                if(decimal != 0 && Math.round(Double.parseDouble(tailPart)) == 10) {
                    // a tail of 9.5 or more carries into the digits before it: "1.96" with 1 decimal gives "2.0"
                    java.math.BigDecimal unit = java.math.BigDecimal.ONE.movePointLeft(decimal);
                    return new java.math.BigDecimal(orig.substring(0, orig.indexOf(".")+decimal+1)).add(orig.startsWith("-") ? unit.negate() : unit).toPlainString();
                }
                if(decimal != 0) {
                    orig = orig.substring(0, orig.indexOf(".")+decimal)+Math.round(Double.parseDouble(tailPart));
                } else {
                    // With zero decimals, "2.7" gives integer part 2 plus the rounded tail 1,
                    // which is "3". For "-2.7" the tail is subtracted, giving "-3".
                    String temp = orig.substring(0, orig.indexOf("."));
                    double one = Double.parseDouble(temp);
                    temp = ""+Math.round(Double.parseDouble(tailPart));
                    double two = Double.parseDouble(temp);
                    orig = Integer.toString((int)(orig.startsWith("-") ? one - two : one + two));
                }
            }
        }
        return orig;
    }
    /**
     * Works on the decimal text: 2.0 gives 2 and 2.3 gives 3.
     */
    public static int ceilToInt(double toceil) {
        String str = Double.toString(toceil);
        String candidate = str.substring(str.indexOf("."), str.length());
        if (candidate.equalsIgnoreCase(".0")) {
            return Integer.parseInt(str.substring(0, str.indexOf(".")));
        }
        return Integer.parseInt(str.substring(0, str.indexOf(".")))+1;
    }
    public static boolean isNonZero(int i){
        return (i!=0);
    }
    public static int boolToInt(boolean b) {
        return b?1:0;
    }
    public static int toInt(boolean b) {
        return boolToInt(b);
    }
    public static boolean isPositive(int i) {
        return i>0;
    }
}
