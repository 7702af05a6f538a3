package com.codename1.impl.android;

public class j implements com.codename1.impl.android.o {
    public j(Object activity) { }
}
