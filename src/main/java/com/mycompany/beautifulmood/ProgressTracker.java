/*
 * Holds the app and a TrackerFilter. buildView reads the filter when it is called, so the filter
 * must be filled first. onActivitiesChanged reopens the dialog's picker.
 */
package com.mycompany.beautifulmood;

/**
 * Follows one activity, chosen in ActivityDialog's picker, over the current month against the
 * previous one. ActivityDialog fills filter with the chosen activity and then shows buildView.
 */
public class ProgressTracker {
    AppController app;
    TrackerFilter filter = new TrackerFilter();

    public ProgressTracker(AppController app) {
        this.app = app;
    }

    /**
     * The report of the filtered activity; its back button returns to parent.
     */
    public b.a.w.y buildView(b.a.w.y parent) {
        // Both ranges are whole months: the one holding app.currentDate and the one before it, so
        // a currentDate in March compares March with February.
        DateRange current = new DateRange(app.currentDate, "Month");
        DateRange previous = new DateRange(DateUtils.addMonths(app.currentDate, -1), "Month");
        return new ActivityReport(app, filter.activityTypeId, filter.activityName, current, previous, new ReportPage(app), parent).createView();
    }

    /**
     * Called after an activity was added, edited or enabled in the dialog: the picker is shown
     * again so that it lists the changed activities.
     */
    public void onActivitiesChanged(ActivityDialog dialog) {
        // The same tracker is passed back to both the picker builder and the panel builder.
        app.navigator.showWithDelay(app.navigator.createCancelableRow(dialog.buildPickerDefault(this), dialog.buildTrackerPanel(this), null), 2);
    }
}
