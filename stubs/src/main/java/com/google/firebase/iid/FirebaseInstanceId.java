// Stand-in for Firebase's FirebaseInstanceId: one instance whose token is made on first request and kept.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final com.google.firebase.iid.FirebaseInstanceId INSTANCE = new com.google.firebase.iid.FirebaseInstanceId();
    private String token;

    public static com.google.firebase.iid.FirebaseInstanceId c() { return INSTANCE; }

    public synchronized String d() {
        if (token == null) {
            token = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
