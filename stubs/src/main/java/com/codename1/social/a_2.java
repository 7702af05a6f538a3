// Stand-in for Codename One's GoogleConnect: the Google sign-in singleton (a lifecycle listener); the app never signs in through it, so it reports no subscription.
package com.codename1.social;

public class a_2 implements com.codename1.impl.android.r {
    static a_2 instance;

    public static synchronized Object getInstance() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }
}
