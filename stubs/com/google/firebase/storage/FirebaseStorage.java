/*
 * Stand-in for Firebase Storage (com.google.firebase:firebase-storage, not served here). The
 * bucket is a local folder named by the system property "firebase.storage.dir"; with none set,
 * every download fails, as a bucket out of reach does.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        String dir = System.getProperty("firebase.storage.dir");
        return new StorageReference(dir == null ? null : new File(dir), "");
    }
}
