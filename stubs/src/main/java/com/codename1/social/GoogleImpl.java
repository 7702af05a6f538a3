// Stand-in for Codename One's GoogleImpl: the Android Google sign-in, made the GoogleConnect instance by init().
package com.codename1.social;

public class GoogleImpl extends com.codename1.social.a_2 {
    public static synchronized void init() {
        if (instance == null) {
            instance = new GoogleImpl();
        }
    }
}
