// Stand-in for Firebase Realtime Database: reads the node at its path from the database file and
// delivers it on the main thread to each listener that is still added.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {

    private final String path;
    private final List<ValueEventListener> listeners = new ArrayList<>();

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        listeners.add(listener);
        // Data is read and delivered once. Firebase keeps calling an added listener on every later
        // change until the listener is removed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!listeners.contains(listener)) {
                    return;
                }
                Object node;
                try {
                    String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
                    node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("No database: " + e));
                    return;
                }
                for (String key : path.split("/")) {
                    if (!key.isEmpty()) {
                        node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                    }
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }
}
