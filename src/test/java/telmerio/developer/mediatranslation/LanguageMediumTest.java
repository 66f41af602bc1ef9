/*
 * Drives LanguageMedium through its own buttons and dialogs as a signed-in user, with overlay
 * permission granted unless a test revokes it. Each test then checks the started service, the
 * saved language preferences and the user's balance. Balances are milliseconds stored under
 * "minutesMedium", so the figures read back show the screen's arithmetic: 30000 added per rewarded
 * ad and 300000 per paid five-minute product.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J4 the medium tier's start, J6 rewarded ads and J7 buying medium minutes, from LanguageMedium. */
public class LanguageMediumTest extends AppTestBase {
    /**
     * Set by signIn before each test; every open and read uses it, so all of them reach the same
     * user's balance.
     */
    private String uid;

    @Before
    public void signInWithOverlay() {
        uid = signIn();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The balance is in milliseconds: 60000 shows as one minute and 29000 as 00:29.
     */
    private LanguageMedium open(long minutesMedium) {
        return open(LanguageMedium.class, uid, "minutesMedium", minutesMedium);
    }

    /**
     * Looks a language up by its code rather than a fixed index, so the test does not depend on
     * the spinner's order; a code the adapter lacks fails the test with that code as the message.
     */
    private static int position(Spinner spinner, String code) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (((TranslateViewModel.Language) spinner.getItemAtPosition(i)).getCode().equals(code)) {
                return i;
            }
        }
        throw new AssertionError(code);
    }

    @Test
    public void startDownloadsTheModelsSavesTheLanguagesAndStartsMediumQuality() {
        LanguageMedium activity = open(60000);
        Spinner from = activity.findViewById(R.id.language_from);
        Spinner to = activity.findViewById(R.id.ccp_to);
        from.setSelection(position(from, "sw"));
        to.setSelection(position(to, "ta"));
        // The dialogs come in order: first Info, then Download Dictionary, because neither model
        // is present yet. Each positive click moves on to the next step.
        activity.findViewById(R.id.save_language).performClick();
        assertEquals("Info", shadowOf(clickDialog(AlertDialog.BUTTON_POSITIVE)).getTitle());
        assertEquals("Download Dictionary", shadowOf(clickDialog(AlertDialog.BUTTON_POSITIVE)).getTitle());

        // The MediumQuality service starts only after the second dialog, and the screen then
        // finishes.
        assertEquals(MediumQuality.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        SharedPreferences languageFrom = app.getSharedPreferences("languageFrom", 0);
        assertEquals("sw", languageFrom.getString("langFrom", null));
        assertEquals("ta", app.getSharedPreferences("languageTo", 0).getString("langTo", null));
        // The "to" position is saved as well, and the next open restores it; the check after
        // reopening relies on this.
        assertEquals(position(to, "ta"), app.getSharedPreferences("languageToPosition", 0).getInt("languageToPosition", -1));
        // A fresh view model lists the downloaded models; idle lets its asynchronous lookup finish
        // before the value is read.
        TranslateViewModel viewModel = new TranslateViewModel(app);
        idle();
        List<String> models = viewModel.availableModels.getValue();
        assertTrue(models.contains("sw") && models.contains("ta"));

        // the next start finds both models and the saved languages: no dictionary dialog
        activity = open(60000);
        assertEquals(position(to, "ta"), ((Spinner) activity.findViewById(R.id.ccp_to)).getSelectedItemPosition());
        activity.findViewById(R.id.save_language).performClick();
        AlertDialog info = clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The Info dialog is still the latest one, so no download dialog appeared before the
        // service started.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == info);
        assertEquals(MediumQuality.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionTheScreenStaysToStartAfterTheGrant() {
        ShadowSettings.setCanDrawOverlays(false);
        LanguageMedium activity = open(60000);
        activity.findViewById(R.id.save_language).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Download Dictionary", shadowOf(clickDialog(AlertDialog.BUTTON_POSITIVE)).getTitle());
        // Without the grant, the screen sends the user to the system overlay settings and stays
        // open instead of finishing.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // This second save shows only the Info dialog, because the first save already downloaded
        // the models.
        activity.findViewById(R.id.save_language).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MediumQuality.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void underThirtySecondsTheBalanceShowsAndStartWarns() {
        // 29000 ms is below the 30-second minimum: it shows as 00:29, and start gives a Warning
        // without starting any service.
        LanguageMedium activity = open(29000);
        assertEquals("you have   00:29   minutes", ((TextView) activity.findViewById(R.id.hours)).getText().toString());
        activity.findViewById(R.id.save_language).performClick();
        assertEquals("Warning", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void anAbsentBalanceIsSetToZero() {
        // Opened without a seeded balance, the screen writes 0 for the user.
        Robolectric.setupActivity(LanguageMedium.class);
        idle();
        assertEquals(0, read(uid, "minutesMedium"));
    }

    @Test
    public void aRewardedAdAddsThirtySecondsAndCountsTheAd() {
        // Makes the next ad load succeed; without this call, as in the next test, the ad is not
        // ready.
        RewardedAd.fillNextLoad();
        LanguageMedium activity = open(10000);
        activity.findViewById(R.id.show_ad).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // One 30000 reward on top of 10000 gives 40000, and the "ads" counter reads 1.
        assertEquals(40000L, read(uid, "minutesMedium"));
        assertEquals(1, read(uid, "ads"));
    }

    @Test
    public void withNoAdTheBalanceStays() {
        LanguageMedium activity = open(10000);
        activity.findViewById(R.id.show_ad).performClick();
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The rewarded ad wasn't ready yet", ShadowToast.getTextOfLatestToast());
        assertEquals(10000L, read(uid, "minutesMedium"));
    }

    @Test
    public void buyingListsTheProductsAndOnlyAPaidPurchaseAddsItsTime() {
        LanguageMedium activity = open(60000);
        activity.findViewById(R.id.buy).performClick();
        RecyclerView recycler = products();
        // The five products come from the billing catalogue; the first row's title keeps its
        // trailing space.
        assertEquals(5, recycler.getAdapter().getItemCount());
        View row = recycler.getChildAt(0);
        assertEquals("5 minutes medium ", ((TextView) row.findViewById(R.id.text_product_title)).getText().toString());
        assertEquals("Five minutes of medium quality translation", ((TextView) row.findViewById(R.id.text_product_des)).getText().toString());
        TextView price = row.findViewById(R.id.text_product_price);
        assertEquals("Buy With $0.49", price.getText().toString());

        // This first click is unpaid, so billing reports a cancel: a "canceled" toast appears and
        // the balance stays 60000.
        price.performClick();
        idle();
        assertEquals("canceled", ShadowToast.getTextOfLatestToast());
        assertEquals(60000L, read(uid, "minutesMedium"));

        BillingClient.payNextPurchase();
        price.performClick();
        idle();
        // A paid five-minute purchase adds 300000: 60000 + 300000 = 360000, shown as 06:00 after
        // the "Success" toast.
        assertEquals(360000L, read(uid, "minutesMedium"));
        assertTrue(ShadowToast.showedToast("Success"));
        assertEquals("now you have 06:00", ShadowToast.getTextOfLatestToast());
    }
}
