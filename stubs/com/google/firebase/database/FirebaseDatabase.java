/*
 * Stand-in for the Firebase Realtime Database, a server that can't be had here: an in-memory tree
 * held as values by path ("Users/<uid>/minutes"). setValue stores a value and tells the listeners
 * of that path on the main thread; a new listener first gets the current value; a path with
 * nothing stored does not exist; a removed listener hears nothing more.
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
                tell(path, listener, value);
            }
        }
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
        tell(path, listener, values.get(path));
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        List<ValueEventListener> pathListeners = listeners.get(path);
        if (pathListeners != null) {
            pathListeners.remove(listener);
        }
    }

    private synchronized boolean listens(String path, ValueEventListener listener) {
        List<ValueEventListener> pathListeners = listeners.get(path);
        return pathListeners != null && pathListeners.contains(listener);
    }

    private void tell(String path, ValueEventListener listener, Object value) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listens(path, listener)) {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }
}
