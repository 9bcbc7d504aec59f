// Stand-in for Firebase Realtime Database: the tree is the JSON file named by the system property
// "firebase.database".
package com.google.firebase.database;

public class FirebaseDatabase {

    public static final String FILE_PROPERTY = "firebase.database";

    /**
     * A new object on every call, whereas Firebase returns one shared instance.
     */
    public static FirebaseDatabase getInstance() {
        return new FirebaseDatabase();
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
