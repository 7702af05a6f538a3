// Stand-in for the Codename One Android port's AndroidNativeUtil: keeps the list of lifecycle listeners.
package com.codename1.impl.android;

public class AndroidNativeUtil {
    private static final java.util.List<com.codename1.impl.android.r> listeners = new java.util.concurrent.CopyOnWriteArrayList<>();

    public static void addLifecycleListener(com.codename1.impl.android.r l) { listeners.add(l); }
    public static void removeLifecycleListener(com.codename1.impl.android.r l) { listeners.remove(l); }
}
