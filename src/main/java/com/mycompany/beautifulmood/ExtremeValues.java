/*
 * Returns the larger or smaller of two values read anew from the shared b.a.w.t instance on each
 * call.
 */
package com.mycompany.beautifulmood;

public class ExtremeValues {
    //max method
    public static int maximum() {
       int MaxValue = b.a.w.t.e0().W();
       int OneMinusMinValue = b.a.w.t.e0().U();
        // When both are equal, that shared value is returned.
        return (MaxValue > OneMinusMinValue) ? MaxValue: OneMinusMinValue;
     }
    //min method
    public static int minimum() {
        int MaxValue = b.a.w.t.e0().W();
        int OneMinusMinValue = b.a.w.t.e0().U();
        return (MaxValue < OneMinusMinValue) ? MaxValue: OneMinusMinValue;
    }
}
