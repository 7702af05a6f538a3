// Stand-in for the Codename One Android port's BillingSupport: billing for the activity, which answers through Purchase.
package com.codename1.impl.android;

public class j implements com.codename1.impl.android.o {
    public j(Object activity) { }
}
