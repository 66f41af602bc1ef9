/*
 * Phone sign-in in two taps. next builds the full number from the country picker and the typed
 * digits, then asks Firebase to send a code, and onCodeSent keeps the verification id. ok pairs
 * that id with the typed code for signInWithCredential. On success the screen makes sure
 * Users/<uid>/minutes exists and moves on to ChooseQuality.
 */
package telmerio.developer.mediatranslation;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hbb20.CountryCodePicker;

/** Signs in by phone: `next` sends a code to the number, `ok` signs in with the code typed. */
public class RegisteryActivity extends AppCompatActivity {
    CountryCodePicker ccp;
    EditText phone, code;
    Button next, ok;
    FirebaseAuth auth;
    /**
     * Set by onCodeSent; the ok button relies on it having arrived by then.
     */
    String verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registery);
        ccp = findViewById(R.id.ccp);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        next = findViewById(R.id.next);
        ok = findViewById(R.id.ok);
        auth = FirebaseAuth.getInstance();

        next.setOnClickListener(v -> {
            String number = phone.getText().toString().trim();
            // An empty number stops here, before any request is sent.
            if (number.isEmpty()) {
                Toast.makeText(this, "enter your phone number", Toast.LENGTH_SHORT).show();
                return;
            }
            PhoneAuthOptions options = PhoneAuthOptions.newBuilder(auth)
                    .setPhoneNumber("+" + ccp.getSelectedCountryCode() + number)
                    .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                        @Override
                        public void onCodeSent(@NonNull String id, @NonNull PhoneAuthProvider.ForceResendingToken token) {
                            verificationId = id;
                            Toast.makeText(RegisteryActivity.this, "code sent", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onVerificationFailed(@NonNull FirebaseException e) {
                            Toast.makeText(RegisteryActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    })
                    .build();
            PhoneAuthProvider.verifyPhoneNumber(options);
        });

        // The listener is tied to this activity, so it is dropped if the activity stops before
        // sign-in completes.
        ok.setOnClickListener(v -> auth.signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code.getText().toString().trim()))
                .addOnCompleteListener(this, task -> {
                    if (task.isSuccessful()) {
                        // createUser's listener keeps running after finish() below and writes once
                        // the database answers.
                        createUser();
                        startActivity(new Intent(RegisteryActivity.this, ChooseQuality.class));
                        finish();
                    } else {
                        Toast.makeText(this, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    // a new user starts with no minutes of the high tier
    private void createUser() {
        // The same minutes node that the high tier charges against.
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference().child("Users").child(auth.getUid()).child("minutes");
        reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // the first answer is all that is needed, and this screen finishes
                reference.removeEventListener(this);
                // Writes only when the node is absent, so a returning user keeps their balance.
                if (!snapshot.exists()) {
                    reference.setValue(0);
                }
            }

            // Errors are ignored, which leaves the balance unset.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
}
