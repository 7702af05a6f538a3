package com.codename1.impl.android;

public class CodenameOneActivity extends android.app.Activity {
    protected void onCreate(android.os.Bundle b) { super.onCreate(b); }
    protected void onDestroy() { super.onDestroy(); }
    protected void onPause() { super.onPause(); }
    protected void onResume() { super.onResume(); }
    protected void onStop() { super.onStop(); }
    protected com.codename1.impl.android.o b() { return null; }
    protected Object e() { return null; }
    public String f() { return null; }
    protected boolean j() { return false; }
    protected boolean l() { return false; }
    protected void u(boolean b) { }
    protected void d() { }
    protected void v(boolean b) { }
    protected boolean m() { return false; }
}
