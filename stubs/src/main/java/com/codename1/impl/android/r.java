package com.codename1.impl.android;

public interface r {
}
