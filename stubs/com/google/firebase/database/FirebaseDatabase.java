/*
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: an in-memory tree
 * held as values by path ("Users/<uid>/minutes"). setValue stores a value and tells the listeners
 * of that path on the main thread; a new listener first gets the current value; a path with
 * nothing stored does not exist.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    private final Map<String, Object> values = new HashMap<>();
    private final Map<String, List<ValueEventListener>> listeners = new HashMap<>();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    synchronized void setValue(String path, Object value) {
        if (value == null) {
            values.remove(path);
        } else {
            values.put(path, value);
        }
        List<ValueEventListener> pathListeners = listeners.get(path);
        if (pathListeners != null) {
            for (ValueEventListener listener : pathListeners) {
                tell(listener, value);
            }
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        tell(listener, values.get(path));
    }

    private static void tell(ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(new DataSnapshot(value)));
    }
}
