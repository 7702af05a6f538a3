package com.codename1.social;

public class a_2 {
    public static Object getInstance() { return null; }
}
