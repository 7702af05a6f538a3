package com.google.firebase.iid;

public class FirebaseInstanceId {
    public static com.google.firebase.iid.FirebaseInstanceId c() { return null; }
    public String d() { return null; }
}
