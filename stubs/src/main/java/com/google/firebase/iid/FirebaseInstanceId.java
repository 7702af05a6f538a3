// Stand-in for Firebase's FirebaseInstanceId: one instance whose token is made on first request and kept in the data folder, as a phone keeps its key.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final com.google.firebase.iid.FirebaseInstanceId INSTANCE = new com.google.firebase.iid.FirebaseInstanceId();

    public static com.google.firebase.iid.FirebaseInstanceId c() { return INSTANCE; }

    public synchronized String d() {
        java.nio.file.Path kept = new java.io.File(b.a.l.x.home(), "push-token.txt").toPath();
        try {
            if (!java.nio.file.Files.isRegularFile(kept)) {
                java.nio.file.Files.writeString(kept, java.util.UUID.randomUUID().toString().replace("-", ""));
            }
            return java.nio.file.Files.readString(kept);
        } catch (java.io.IOException ex) {
            throw new java.io.UncheckedIOException(ex);
        }
    }
}
