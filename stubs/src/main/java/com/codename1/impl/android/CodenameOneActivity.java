// Stand-in for the Codename One Android port's CodenameOneActivity: the activity the app's stub extends; it keeps the waiting flags and which activity is current.
package com.codename1.impl.android;

public class CodenameOneActivity extends android.app.Activity {
    private static CodenameOneActivity current;
    private boolean waitingForPermissionResult;
    private boolean waitingForResult;

    /** The app object of the current activity (from e()), or null; billing tells it of purchases. */
    public static Object currentApp() {
        CodenameOneActivity activity = current;
        return activity == null ? null : activity.e();
    }

    @Override
    protected void onCreate(android.os.Bundle b) {
        super.onCreate(b);
        current = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        current = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current == this) {
            current = null;
        }
    }

    /** No billing support unless the app's stub makes one. */
    protected com.codename1.impl.android.o b() { return null; }

    /** The app object; the app's stub returns its controller. */
    protected Object e() { return null; }

    /** The store licence key; none unless the app's stub gives one. */
    public String f() { return null; }

    protected boolean j() { return false; }

    protected boolean l() { return waitingForPermissionResult; }
    protected void u(boolean b) { waitingForPermissionResult = b; }

    /** Hands on the result of an activity started for a result; none is ever pending here. */
    protected void d() { }

    protected void v(boolean b) { waitingForResult = b; }
    protected boolean m() { return waitingForResult; }
}
