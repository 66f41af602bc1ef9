/*
 * Stand-in for Firebase Authentication (see FirebaseAuth): phone verification. No SMS is sent;
 * the code goes to the log under the tag "PhoneAuthProvider".
 */
package com.google.firebase.auth;

import android.util.Log;

import androidx.annotation.Nullable;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class PhoneAuthProvider {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** verification id -> {phone number, code} */
    private static final Map<String, String[]> SENT = new HashMap<>();

    public static void verifyPhoneNumber(PhoneAuthOptions options) {
        if (!options.phoneNumber.matches("\\+[1-9]\\d{6,14}")) {
            options.callbacks.onVerificationFailed(
                    new FirebaseException("The format of the phone number provided is incorrect."));
            return;
        }
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        String verificationId = UUID.randomUUID().toString();
        synchronized (SENT) {
            SENT.put(verificationId, new String[]{options.phoneNumber, code});
        }
        Log.i("PhoneAuthProvider", "Verification code for " + options.phoneNumber + ": " + code);
        options.callbacks.onCodeSent(verificationId, new ForceResendingToken());
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** The number that the credential's code was sent to, or null where the code is wrong. */
    @Nullable
    static String phoneNumberFor(PhoneAuthCredential credential) {
        synchronized (SENT) {
            String[] sent = SENT.get(credential.verificationId);
            return sent != null && sent[1].equals(credential.smsCode) ? sent[0] : null;
        }
    }

    public abstract static class OnVerificationStateChangedCallbacks {
        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }

        public abstract void onVerificationFailed(FirebaseException e);
    }

    public static class ForceResendingToken {
    }
}
