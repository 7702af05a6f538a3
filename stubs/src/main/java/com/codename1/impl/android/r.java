// Stand-in for the Codename One Android port's LifecycleListener: a listener registered for the activity's lifecycle.
package com.codename1.impl.android;

public interface r {
}
