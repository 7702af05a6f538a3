// Stand-in for the Codename One Android port's AndroidNativeUtil: takes lifecycle listeners, which nothing here tells.
package com.codename1.impl.android;

public class AndroidNativeUtil {
    public static void addLifecycleListener(com.codename1.impl.android.r l) { }
    public static void removeLifecycleListener(com.codename1.impl.android.r l) { }
}
