/*
 * Walks through RegisteryActivity's phone sign-in: the phone is typed, next sends a code, the code
 * from sentCode is typed, and ok signs in. The user id then equals the phone number without its
 * plus sign, and ChooseQuality opens. Other tests cover the empty-phone and wrong-code branches,
 * and check that ChooseQuality routes medium to LanguageMedium and high to ChooseFile.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** J2 registration by phone and J3 the quality choice. */
public class SignInTest extends AppTestBase {
    private RegisteryActivity activity;
    private String phone;

    @Before
    public void openRegistration() {
        FirebaseAuth.getInstance().signOut();
        activity = Robolectric.setupActivity(RegisteryActivity.class);
        // The number falls in 5550000..5559999 and changes between runs; phone joins "+", the
        // picker's country code and the number, matching the number the code is sent for.
        String number = String.valueOf(5550000 + System.nanoTime() % 10000);
        ((EditText) activity.findViewById(R.id.phone)).setText(number);
        phone = "+" + ((CountryCodePicker) activity.findViewById(R.id.ccp)).getSelectedCountryCode() + number;
    }

    @Test
    public void theSentCodeSignsInAndOpensChooseQuality() {
        activity.findViewById(R.id.next).performClick();
        ((EditText) activity.findViewById(R.id.code)).setText(sentCode(phone));
        activity.findViewById(R.id.ok).performClick();
        idle();
        String uid = FirebaseAuth.getInstance().getUid();
        assertEquals(phone.substring(1), uid);
        assertEquals(ChooseQuality.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A newly registered user starts with a 0 "minutes" balance.
        assertEquals(0, read(uid, "minutes"));
    }

    @Test
    public void anEmptyPhoneSendsNothing() {
        ((EditText) activity.findViewById(R.id.phone)).setText("");
        activity.findViewById(R.id.next).performClick();
        // No log under PhoneAuthProvider means no code request was made for the empty number.
        assertTrue(ShadowLog.getLogsForTag("PhoneAuthProvider").isEmpty());
        assertEquals("enter your phone number", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeSignsNobodyIn() {
        activity.findViewById(R.id.next).performClick();
        // Picks a code that is guaranteed to differ from the one sent.
        String wrong = sentCode(phone).equals("000000") ? "000001" : "000000";
        ((EditText) activity.findViewById(R.id.code)).setText(wrong);
        activity.findViewById(R.id.ok).performClick();
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("invalid"));
        // Nobody is signed in, the error toast mentions "invalid", and no screen opens.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachQualityOpensItsScreen() {
        ChooseQuality choose = Robolectric.setupActivity(ChooseQuality.class);
        choose.findViewById(R.id.medium).performClick();
        assertEquals(LanguageMedium.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
        // Each button is checked on a newly set-up screen.
        choose = Robolectric.setupActivity(ChooseQuality.class);
        choose.findViewById(R.id.high).performClick();
        assertEquals(ChooseFile.class.getName(), shadowOf(choose).getNextStartedActivity().getComponent().getClassName());
    }
}
