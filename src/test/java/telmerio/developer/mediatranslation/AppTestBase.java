package telmerio.developer.mediatranslation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: signing in through the auth stand-in, the database, dialogs, and waiting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** A fresh number, so that each test has a user of its own. */
    static String newPhone() {
        return "+1" + (2000000000L + System.nanoTime() % 1000000000L);
    }

    /** The code that the auth stand-in "sent" to the number, read from the log. */
    static String sentCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PhoneAuthProvider");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.contains(phone)) {
                return logs.get(i).msg.substring(logs.get(i).msg.lastIndexOf(' ') + 1);
            }
        }
        return null;
    }

    /** Signs a new user in by phone, as RegisteryActivity does, and returns the uid. */
    static String signIn() {
        String phone = newPhone();
        String[] id = new String[1];
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance())
                .setPhoneNumber(phone)
                .setCallbacks(new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                    @Override
                    public void onCodeSent(String verificationId, PhoneAuthProvider.ForceResendingToken token) {
                        id[0] = verificationId;
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        throw new AssertionError(e);
                    }
                }).build());
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(id[0], sentCode(phone)));
        return FirebaseAuth.getInstance().getUid();
    }

    static DatabaseReference node(String uid, String name) {
        return FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child(name);
    }

    /** The value stored at Users/uid/name, as a listener hears it. */
    static Object read(String uid, String name) {
        Object[] value = new Object[1];
        node(uid, name).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return value[0];
    }

    /**
     * Feeds the microphone 16-bit audio at 16 kHz: the given seconds alternate loud and quiet,
     * starting loud; quiet follows them until the recorder stops.
     */
    static void feedAudio(double... seconds) {
        long[] position = new long[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean isBlocking) {
                double end = 0;
                int segment = 0;
                while (segment < seconds.length && (end += seconds[segment]) * 32000 <= position[0]) {
                    segment++;
                }
                boolean loud = segment < seconds.length && segment % 2 == 0;
                for (int i = offset; i + 1 < offset + size; i += 2) {
                    short sample = (short) (loud ? (i % 4 == 0 ? 8000 : -8000) : 0);
                    data[i] = (byte) sample;
                    data[i + 1] = (byte) (sample >> 8);
                }
                if (segment >= seconds.length) {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                position[0] += size;
                return size;
            }
        });
    }

    /** Opens a screen with the user's balance at Users/uid/node set to the given value. */
    static <T extends Activity> T open(Class<T> screen, String uid, String node, long value) {
        node(uid, node).setValue(value);
        T activity = Robolectric.setupActivity(screen);
        idle();
        return activity;
    }

    /** Clicks a button of the latest alert dialog, and returns that dialog. */
    static AlertDialog clickDialog(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /** The rows of the product dialog, laid out. */
    static RecyclerView products() {
        RecyclerView recycler = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_product);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1000, 5000);
        return recycler;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(10);
        }
    }
}
