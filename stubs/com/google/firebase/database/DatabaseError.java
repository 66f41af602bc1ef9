/* Stand-in for the Firebase Realtime Database (see FirebaseDatabase): an error from the server. */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
