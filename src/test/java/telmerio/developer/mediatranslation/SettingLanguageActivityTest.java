/*
 * Opens SettingLanguageActivity with a seeded "minutes" balance and checks the high tier's start:
 * the Info dialog, the overlay check, the saved languages and the FloatingViewService start. It
 * also covers the back route and the under-30-second warning that leads to the product list. A
 * last test checks that a destroyed screen stops reacting to balance changes.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.provider.Settings;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** J8 the high tier's start and J7 buying high-tier minutes, from SettingLanguageActivity. */
public class SettingLanguageActivityTest extends AppTestBase {
    private String uid;

    @Before
    public void signInWithOverlay() {
        uid = signIn();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private SettingLanguageActivity open(long minutes) {
        return open(SettingLanguageActivity.class, uid, "minutes", minutes);
    }

    @Test
    public void saveShowsInfoSavesTheLanguagesAndStartsTheFloatingWindow() {
        SettingLanguageActivity activity = open(60000);
        assertEquals("you have   01:00   minutes", ((TextView) activity.findViewById(R.id.hours)).getText().toString());
        activity.findViewById(R.id.save_language).performClick();
        assertEquals("Info", shadowOf(clickDialog(AlertDialog.BUTTON_POSITIVE)).getTitle());
        assertEquals(FloatingViewService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No language was chosen, so both spinners save their default selection, "af".
        assertEquals("af", app.getSharedPreferences("languageFrom", 0).getString("langFrom", null));
        assertEquals("af", app.getSharedPreferences("languageTo", 0).getString("langTo", null));
    }

    @Test
    public void withoutOverlayPermissionSaveAsksForIt() {
        ShadowSettings.setCanDrawOverlays(false);
        SettingLanguageActivity activity = open(60000);
        activity.findViewById(R.id.save_language).performClick();
        // With overlay permission denied, save opens the system overlay settings.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void backOpensChooseQuality() {
        SettingLanguageActivity activity = open(60000);
        activity.onBackPressed();
        assertEquals(ChooseQuality.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void underThirtySecondsTheWarningSellsMinutes() {
        // 10000 ms is under 30 seconds, so opening the screen alone raises the Warning dialog; its
        // negative button leads to the product list.
        open(10000);
        assertEquals("Warning", shadowOf(clickDialog(AlertDialog.BUTTON_NEGATIVE)).getTitle());
        TextView price = products().getChildAt(0).findViewById(R.id.text_product_price);
        // The high-tier product's price differs from the medium tier's $0.49.
        assertEquals("Buy With $0.99", price.getText().toString());
        BillingClient.payNextPurchase();
        price.performClick();
        idle();
        // The paid five-minute product adds 300000: 10000 + 300000 = 310000, shown as 05:10.
        assertEquals(310000L, read(uid, "minutes"));
        assertEquals("now you have 05:10", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClosedScreenNoLongerHearsTheBalance() {
        node(uid, "minutes").setValue(60000L);
        Robolectric.buildActivity(SettingLanguageActivity.class).setup().pause().stop().destroy();
        idle();
        // Dropping the balance below 30 seconds after the screen is destroyed raises no warning,
        // which shows its balance listener is gone.
        node(uid, "minutes").setValue(10000L);
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
