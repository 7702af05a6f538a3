package com.codename1.impl.android;

public class AndroidNativeUtil {
    public static void addLifecycleListener(com.codename1.impl.android.r l) { }
    public static void removeLifecycleListener(com.codename1.impl.android.r l) { }
}
