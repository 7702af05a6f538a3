package com.codename1.social;

public class GoogleImpl {
    public static void init() { }
}
