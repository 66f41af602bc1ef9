/*
 * Stand-in for Firebase Authentication, a sign-in service that can't be had here. Phone sign-in
 * only: PhoneAuthProvider "sends" a code by writing it to the log, and signInWithCredential
 * checks it. The signed-in user's uid is the digits of the phone number.
 */
package com.google.firebase.auth;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @Nullable
    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String phoneNumber = PhoneAuthProvider.phoneNumberFor(credential);
        if (phoneNumber == null) {
            return Tasks.forException(new FirebaseException(
                    "The verification code from SMS/TOTP is invalid. Please check and enter the correct verification code again."));
        }
        currentUser = new FirebaseUser(phoneNumber.replaceAll("\\D", ""));
        return Tasks.forResult(new AuthResult() {
        });
    }

    public void signOut() {
        currentUser = null;
    }
}
