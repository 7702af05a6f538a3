package com.codename1.impl.android;

public class f {
    public static void A8(Object ctx) { }
    public static void B8(Object ctx) { }
    public static void D7(b.a.s.e_2 cb, Object ctx) { }
    public static void J8(Object ctx) { }
    public static void f8(b.a.s.d_2 p) throws java.io.IOException { }
}
