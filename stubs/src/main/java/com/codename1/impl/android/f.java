// Stand-in for the Codename One Android port's AndroidImplementation: keeps the current Android context; no pushes are pending and no service properties are written.
package com.codename1.impl.android;

public class f {
    private static Object context;

    public static void A8(Object ctx) { context = ctx; }

    public static void B8(Object ctx) {
        if (context == ctx) {
            context = null;
        }
    }

    /** Pushes that arrived while the app was away; none ever arrive here. */
    public static void D7(b.a.s.e_2 cb, Object ctx) { }

    /** Properties for a background push service; there is no such service here. */
    public static void J8(Object ctx) { }

    /** Notification action categories; the app offers none (it is no push actions provider). */
    public static void f8(b.a.s.d_2 p) throws java.io.IOException { }
}
