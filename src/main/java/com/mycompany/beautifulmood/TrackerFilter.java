/*
 * Package-visible holder whose id starts at -1 and whose name starts empty until a caller assigns
 * them.
 */
package com.mycompany.beautifulmood;

/**
 * The activity a ProgressTracker screen is shown for, as chosen in ActivityDialog's picker.
 */
public class TrackerFilter {
    int activityTypeId = -1;
    String activityName = "";
}
