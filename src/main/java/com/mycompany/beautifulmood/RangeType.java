/*
 * Exactly one flag is set for any non-null name, ignoring case: "Previous" and "All Time" set
 * their own flags, and every other string sets custom.
 */
package com.mycompany.beautifulmood;

public class RangeType{
    boolean previousRange=false;
    boolean allTimeRange=false;
    boolean custom=false;
    public RangeType(String rangeType){
        if(rangeType.equalsIgnoreCase("Previous")){
            previousRange=true;
        }else if(rangeType.equalsIgnoreCase("All Time")){
            allTimeRange=true;
        }else{
            custom=true;
        }
    }
}
