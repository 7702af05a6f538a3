/*
 * Hosts the app as an Android activity and drives one static AppController2 through its lifecycle.
 * onResume sets properties, creates the controller once, delivers any local notification extra,
 * then queues dispatchResume through b.a.w.t.e0().n. onPause stores the y from O() in savedState
 * under the key lock, and the next onResume hands it to dispatchResume, which starts the app on
 * first launch and otherwise re-shows that y. onStop blocks until refreshCurrentForm has run
 * through the same queue.
 */
package com.mycompany.beautifulmood;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.codename1.impl.android.AndroidNativeUtil;
import com.codename1.impl.android.CodenameOneActivity;
import com.codename1.social.GoogleImpl;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MyApplicationStub extends CodenameOneActivity {
    /**
     * Written only by the constructor and read only by isAppResumed.
     */
    private static MyApplicationStub instance;
    /**
     * Each new activity replaces the static instance, so isAppResumed reports only on the most
     * recently constructed one.
     */
    public MyApplicationStub() {
        instance = this;
    }
    
    /**
     * Static so the controller outlives a single activity; it is assigned only in onResume, while
     * still null, and getApp returns null until then.
     */
    private static AppController2 app;
    
    public static AppController2 getApp() {
        return app;
    }
    
    public static boolean isAppResumed() {
        MyApplicationStub inst = instance;
        return inst != null && inst.resumed;
    }
    
    public String decrypt(String s) { 
        return b.a.l.y.c0(s); 
    }

    /**
     * Static, so app.start in dispatchResume runs once per process rather than once per activity;
     * the first dispatchResume clears it.
     */
    private static boolean firstLaunch = true;
    /**
     * Set in onPause, copied by the runnable queued in onResume, and cleared after onResume and in
     * onStop; every write holds key.
     */
    private b.a.w.y savedState;
    private static final Object key = new Object();
    private boolean resumed;
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            
            b.a.u.c_2.b(b.a.i.a.b_2.class, b.a.i.a.d_2.class);
            b.a.u.c_2.b(b.b.a.b_2.class, b.b.a.d_2.class);
            b.a.u.c_2.b(e.b.a.b_2.class, e.b.a.d_2.class);
            b.a.u.c_2.b(d.a.a.a.b_2.class, d.a.a.a.d_2.class);
            b.a.w.t.e0().G1("IncludeGPlayServices", "true");
            GoogleImpl.init();
            AndroidNativeUtil.addLifecycleListener((com.codename1.impl.android.r)com.codename1.social.a_2.getInstance());
        }

        @Override
        protected void onDestroy() {
            AndroidNativeUtil.removeLifecycleListener((com.codename1.impl.android.r)com.codename1.social.a_2.getInstance());
            super.onDestroy();
            b.a.w.t.e0().n(new Runnable() {
                @Override
                public void run() {
                    app.destroy();
                }
            });
            com.codename1.impl.android.f.B8(this);
            resumed = false;
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            return super.onKeyDown(keyCode, event);
        }
    
        @Override
        protected void onPause() {
            super.onPause();
            synchronized(key) {
                // Keeps the y returned by O() at pause so the next onResume can pass it on to
                // dispatchResume.
                savedState = b.a.w.t.e0().O();
            }
            resumed = false;
        }
        
        @Override
        protected com.codename1.impl.android.o b() {
            return new com.codename1.impl.android.j(this);
        }

        @Override
        protected Object e() {
            return app;
        }

        @Override
        public String f() {
            return decrypt("TEtKRkxsRkZLbWB9ZWVmVyhlI1ZUR1JeWFtUX1xPJ2Fsa2pmZkFsa2h7bm1eF25pQVtwREdvRX1fampPcQlRCTgGLA1qHzQ5HgU4PAplFT8dayY+Fm8CMm4VOBA2LmtTMygrDQ8pKw5CIFtUWEEZG0k9GBAxIyQOMD4qMjEQEsbE7+Lttt/I/OTBxLTuodba57nA89S57vSq3szo0KbX0NWQyvDvys/k79OSmtTJ2dvr+OrM2/L8y/TK0cT2j96PoKu1qfCKoZ2Opaj5jPiJ5pOHt7DspuOC7IOZhOqOidCDkbCHkKeVsoHBmYHfmKjBt4G0h7KzloCWyqy2z4dLRnlWSE1pSjBARUJVa39WaEZKZnNeRGBreChqKmstVVIaZ2Zmc05pexhMSUx6fXoIZmJYfEJ1VGxIVgtSdHkQIDEuAxJpLhA9BX4jJQgpEj4Fa2M6NC4BAxgDFW9oKhVUIyUqHwkdCyIFGVlfBBUqPQEwGU1OLixSFz8IFBgyr/XmwfPMwsbZyMg=");
        }
    
        @Override
        protected boolean j() {
            return true;
        }
        
    
        @Override
        protected void onResume() {
            // This is set before super.onResume, so isAppResumed is already true while the rest of
            // resume runs.
            resumed = true;
            super.onResume();
            // When l() is true, u(false) is called and the rest of resume, including controller
            // creation and dispatchResume, is skipped.
            if(l()) {
                u(false);
                return;
            }
            
            // The property block runs only when C0() returns false; both branches call A8(this)
            // first.
            if(!b.a.w.t.C0()) {
                com.codename1.impl.android.f.A8(this);
                b.a.w.t.e0().G1("gcm.sender_id", "YOUR_GCM_SENDER_ID");
                b.a.w.t.e0().G1("build_key", decrypt("YzU2MWc/MzgkO2hvNCM7diF0PiwlLyQ1eCx6fX9/KxEYEBEX"));
                b.a.w.t.e0().G1("package_name", "com.mycompany.beautifulmood");
                b.a.w.t.e0().G1("built_by_user", decrypt("c21gbGRoZntJbWZtZGIhc35/"));
                b.a.w.t.e0().G1("android.NotificationChannel.id", "cn1-channel");
                b.a.w.t.e0().G1("android.NotificationChannel.name", "Notifications");
                b.a.w.t.e0().G1("android.NotificationChannel.description", "Remote notifications");
                b.a.w.t.e0().G1("android.NotificationChannel.importance", "2");
                b.a.w.t.e0().G1("android.NotificationChannel.enableLights", "true");
                b.a.w.t.e0().G1("android.NotificationChannel.lightColor", "-65536");
                b.a.w.t.e0().G1("android.NotificationChannel.enableVibration", "false");
                b.a.w.t.e0().G1("android.NotificationChannel.vibrationPattern", null);
                // If getting the default notification sound throws, the soundUri property is left
                // unset and resume continues.
                try {
                    b.a.w.t.e0().G1("android.NotificationChannel.soundUri", RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()); 
                } catch(Exception err){}
                b.a.w.t.e0().G1("android.licenseKey", "YOUR_ANDROID_LICENSE_KEY");
            } else {
                com.codename1.impl.android.f.A8(this);
            }
            
            // Runs on the first resume of the process only; later activities reuse the same
            // controller.
            if(app == null) {
                app = new AppController2();
                // Each registration runs only if AppController2 implements that type; an
                // IOException from f8 is printed and startup goes on.
                if(app instanceof b.a.s.e_2) {
                    b.a.k.a_2.S5(app);
                }
                if(app instanceof b.a.s.d_2) {
                    try {
                        com.codename1.impl.android.f.f8((b.a.s.d_2)app);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            if(app instanceof b.a.s.e_2) {
                com.codename1.impl.android.f.D7(app, this);
            } 
            if(app instanceof b.a.o.b_2) {
                Intent i = getIntent();
                // The extra is removed before app.a runs, so a later resume with the same intent
                // does not deliver that ID again.
                if(i!=null && i.getExtras() != null && i.getExtras().containsKey("LocalNotificationID")) {
                    String key = i.getExtras().getString("LocalNotificationID");
                    i.removeExtra("LocalNotificationID");
                    app.a(key);
                }
            }
            
            b.a.w.t.e0().n(new Runnable() {
                // These fields are filled when the runnable is built, before savedState is cleared
                // below. Example: a pause saved y S, so here noSavedState is false and saved is S;
                // after the clear, dispatchResume still receives O() or, if that is null, S.
                boolean noSavedState = savedState == null;
                b.a.w.y saved = savedState;
                @Override
                public void run() {
                    b.a.w.y dialog = b.a.w.t.e0().O();
                    dispatchResume(dialog == null ? saved : dialog, noSavedState);
                }
            });
                    
            // Clearing under key means a resume with no pause in between passes noSavedState true
            // and a null saved.
            synchronized(key) {
                savedState = null;
            }
        }
        
        /**
         * The first call starts the app, registers for push and then calls refreshOnShow. Later
         * calls with saved state handle dialog and return before refreshOnShow; dialog is then
         * never null, since saved was non-null. Without saved state only refreshOnShow runs.
         */
        public void dispatchResume(b.a.w.y dialog, boolean noSavedState) {
            if(firstLaunch) {
                firstLaunch = false;
                app.start(this);                
                try {
                    // A null token means it is not ready yet; the value stored under push_key and
                    // the one passed to app.f both carry the cn1-fcm- prefix.
                    String token = FirebaseInstanceId.c().d();
                    if(token != null) {
                        b.a.l.w.j("push_key", "cn1-fcm-" + token);
                        if(app instanceof b.a.s.e_2) {
                            ((b.a.s.e_2)app).f("cn1-fcm-" + token);
                        }
                    } else {
                        // the token is not available yet, check again in a little bit
                        Timer t = new Timer();
                        // Only one retry is made, 2000 ms later, on the UI thread through
                        // runOnUiThread; if the token is still null nothing more happens.
                        t.schedule(new TimerTask() {
                

                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String token = FirebaseInstanceId.c().d();
                                        if(token != null) {
                                            // we got the token this time
                                            b.a.l.w.j("push_key", "cn1-fcm-" + token);
                                            if(app instanceof b.a.s.e_2) {
                                                ((b.a.s.e_2)app).f("cn1-fcm-" + token);
                                            }
                                        }
                                    }
                                });
                            }
                        }, 2000);
                    }

                    
                } catch(Exception err) {
                    // Any exception while fetching the token is reported to the app and printed,
                    // and the method still reaches refreshOnShow.
                    if(app instanceof b.a.s.e_2) {
                        ((b.a.s.e_2)app).g("Failed to register push: " + err.getMessage(), 0);
                    }
                    System.out.println("Failed to get fcm token.");
                    err.printStackTrace();
                }
                
                
                
            } else {
                synchronized(key) {
                    if(!noSavedState) {
                        // An s gets Ab and any other y gets Aa; then d() and v(false) run and
                        // refreshOnShow is skipped.
                        if(dialog instanceof b.a.w.s) {
                            ((b.a.w.s)dialog).Ab();
                        } else {
                            dialog.Aa();
                        }
                        
                        d(); 
                        v(false);
                        return;
                    }
                }
            }
            app.refreshOnShow();

        }
        
        @Override
        protected void onStop() {
            com.codename1.impl.android.f.J8(this);
            super.onStop();
            if(!m()) {
                synchronized(key) {
                    savedState = null;
                }
                // wait until the app has been stopped on the EDT
                final boolean[] done = new boolean[1];
                b.a.w.t.e0().n(new Runnable() {
                    @Override
                    public void run() {
                        app.refreshCurrentForm();
                        synchronized(done) {
                            try {
                                done[0] = true;
                                done.notify();
                            } catch(Exception err) {}
                        }
                    }
                });
                // The 500 ms timed wait rechecks done[0], so a notify that fires before this
                // thread starts waiting cannot leave it blocked forever.
                while(!done[0]) {
                    synchronized(done) {
                        try {
                            done.wait(500);
                        } catch(Exception err) {}
                    }
                }
                resumed = false;
            }
        }
}
