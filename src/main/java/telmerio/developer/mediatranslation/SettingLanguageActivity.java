/*
 * Lets the user pick a source country and source and target languages, shows the remaining balance
 * read live from Firebase Realtime Database, and starts FloatingViewService once the overlay
 * permission is granted and the balance is at least 30000. The `minutes` field is the shared
 * state: the database listener writes it, and the save button, `updateTextTime` and
 * `handlePurchase` read it. A low balance leads to Google Play Billing. `setBillingClient`
 * connects, then `loadSku` queries products, then `loadProductToRecyclerView` shows them, then
 * `onPurchasesUpdated` hands each purchase to `handlePurchase`. `handlePurchase` writes a new
 * total back to the same database node, which the listener picks up again.
 */
package telmerio.developer.mediatranslation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.adapter.AdapterProduct;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * `setBillingClient` registers this activity as the billing client's PurchasesUpdatedListener, so
 * purchase results from the product dialog arrive at `onPurchasesUpdated`.
 */
public class SettingLanguageActivity extends AppCompatActivity implements PurchasesUpdatedListener {
    CountryCodePicker ccpFrom;
    Button saveLanguage;
    String sourceCountry;
    String targetCountry;
    String sourceLang;
    String targetLang;

    SharedPreferences sharedPreferencesLanguageFrom;
    SharedPreferences sharedPreferencesLanguageTo;
    SharedPreferences.Editor editorLanguageTo;
    SharedPreferences.Editor editorLanguageFrom;
    private TextView numberChar;
    /**
     * Holds the balance in milliseconds: `updateTextTime` divides it by 1000 and then by 60, and
     * 30000 is the 30-second floor. Only the database listener assigns it; `handlePurchase` adds
     * to it to compute the new total.
     */
    long minutes = 0L;
    FirebaseAuth auth;
    String uid;
    DatabaseReference reference;
    /**
     * Kept so `onDestroy` can detach exactly this listener from `reference`.
     */
    ValueEventListener minutesListener;
    Translate translate;
    TranslateViewModel viewModel;
    ArrayAdapter<TranslateViewModel.Language> adapter;
    Spinner languageFrom;
    Spinner languageTo;
    ArrayAdapter<String> arrayAdapter;

    //billing client
    BillingClient billingClient;
    /**
     * The spinner positions live in two preference files of their own, separate from the language
     * codes. `saveCountryWLang` writes them and `onCreate` restores them.
     */
    SharedPreferences.Editor editorLanguageFromPosition;
    SharedPreferences.Editor editorLanguageToPosition;
    SharedPreferences sharedPreferencesLanguageFromPosition;
    SharedPreferences sharedPreferencesLanguageToPosition;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_language);
        //assign value
        ccpFrom = findViewById(R.id.ccp_from);
        saveLanguage = findViewById(R.id.save_language);
        numberChar = findViewById(R.id.hours);

        //assign memory
        sharedPreferencesLanguageFrom = getSharedPreferences("languageFrom", Context.MODE_PRIVATE);
        sharedPreferencesLanguageTo = getSharedPreferences("languageTo", Context.MODE_PRIVATE);
        sharedPreferencesLanguageFromPosition= getSharedPreferences("languageFromPosition", Context.MODE_PRIVATE);
        sharedPreferencesLanguageToPosition= getSharedPreferences("languageToPosition", Context.MODE_PRIVATE);

        //firebase: listen to the user's remaining minutes
        auth = FirebaseAuth.getInstance();
        uid = auth.getUid();
        // Points at Users/<uid>/minutes. A value listener fires once with the current value and
        // then after every change, including the writes made by `handlePurchase`.
        reference = FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("minutes");
        minutesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // A missing node gives `getValue()` null, `String.valueOf` turns it into "null",
                // and `parseLong` then throws NumberFormatException.
                minutes = Long.parseLong(String.valueOf(snapshot.getValue()));
                updateTextTime();
                // Runs on every update, so each change that leaves the balance under 30000 opens
                // another warning dialog.
                if (minutes < 30000L){
                    //alert minute less than 30 second
                    alertDialogMinuteLow();
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(SettingLanguageActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });


        // Removes every StrictMode thread check for this thread, so blocking calls made on the
        // main thread, such as from the Cloud Translation client built below, are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        Resources resources = getApplicationContext().getResources();
        // Try-with-resources closes the raw resource stream. On IOException the stack trace is
        // printed, `translate` stays null and setup continues.
        try (InputStream stream = resources.openRawResource(R.raw.mediatranslation)) {
            // Loads service account credentials from a JSON file.
            GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).build().getService();
        } catch (IOException e) {
            e.printStackTrace();
        }





        languageFrom = findViewById(R.id.language_from);
        languageTo = findViewById(R.id.ccp_to);
        viewModel = new TranslateViewModel(getApplication());
        // Both spinners share one adapter. Saved positions are indexes into
        // `viewModel.getAvailableLanguages()`, so a position maps back to the same language only
        // while that list keeps its order.
        adapter = new ArrayAdapter<>(this, R.layout.spinner_item_text_row, viewModel.getAvailableLanguages());
        languageFrom.setAdapter(adapter);
        languageTo.setAdapter(adapter);


        //checking memory
        if(sharedPreferencesLanguageFrom.getString("countryFrom", null) != null){
            ccpFrom.setCountryForNameCode(sharedPreferencesLanguageFrom.getString("countryFrom", null));
        }

        // Position 0, the first language, is used when nothing has been saved yet.
        languageFrom.setSelection(sharedPreferencesLanguageFromPosition.getInt("languageFromPosition",0));
        languageTo.setSelection(sharedPreferencesLanguageToPosition.getInt("languageToPosition",0));

        // On API 23 and later the overlay permission is checked first; without it the handler only
        // opens the settings screen. Both paths then apply the same balance test and dialogs.
        saveLanguage.setOnClickListener(v -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (!Settings.canDrawOverlays(SettingLanguageActivity.this)){
                    askPermission();

                }else {
                    // For example, a balance of 25000 shows the warning with purchase options,
                    // while 45000 shows the info dialog that leads to `saveCountryWLang`.
                    if (minutes < 30000L) {
                        new AlertDialog.Builder(SettingLanguageActivity.this)
                                .setTitle("Warning")
                                .setMessage("you can't use service with less 30 second")
                                .setPositiveButton("show ad", (dialog, which) -> {
                                    // "show ad" opens a second dialog whose only button starts
                                    // billing. No ad is loaded anywhere in this class.
                                    new AlertDialog.Builder(SettingLanguageActivity.this)
                                            .setTitle("Rewarded Ad")
                                            .setMessage("You will see an advertisement now to get 30 seconds bonus")
                                            .setNegativeButton("Buy Now More Minutes", (dialog1, which1) ->
                                            {
                                                //buy minutes with google play billing
                                                setBillingClient();
                                            })
                                            .setIcon(android.R.drawable.ic_media_play)
                                            .show();
                                }).setNegativeButton("buy minutes", (dialog, which) ->
                                {
                                    setBillingClient();
                                    //buy minutes with google play billing
                                })
                                .setIcon(android.R.drawable.stat_sys_warning)
                                .show();

                    } else {
                        new AlertDialog.Builder(SettingLanguageActivity.this)
                                .setTitle("Info")
                                .setMessage("When listening starts, 30 seconds will be deducted, and on completion, another 30 seconds will be deducted")
                                .setPositiveButton("Start Service", (dialog, which) -> {
                                    // The selections are read when "Start Service" is confirmed,
                                    // not when save is tapped, so changes made while the dialog is
                                    // open still count.
                                    sourceCountry = ccpFrom.getSelectedCountryNameCode();
                                    sourceLang = adapter.getItem(languageFrom.getSelectedItemPosition()).getCode();
                                    targetLang = adapter.getItem(languageTo.getSelectedItemPosition()).getCode();
                                    saveCountryWLang();
                                })
                                .setIcon(android.R.drawable.ic_dialog_info)
                                .show();
                    }
                }
            }else {
                // Below API 23 the overlay permission is granted at install time, so this branch
                // skips the check and runs the same balance flow.
                if (minutes < 30000L) {
                    new AlertDialog.Builder(SettingLanguageActivity.this)
                            .setTitle("Warning")
                            .setMessage("you can't use service with less 30 second")
                            .setPositiveButton("show ad", (dialog, which) -> {
                                new AlertDialog.Builder(SettingLanguageActivity.this)
                                        .setTitle("Rewarded Ad")
                                        .setMessage("You will see an advertisement now to get 30 seconds bonus")
                                        .setNegativeButton("Buy Now More Minutes", (dialog1, which1) ->
                                        {
                                            //buy minutes with google play billing
                                            setBillingClient();
                                        })
                                        .setIcon(android.R.drawable.ic_media_play)
                                        .show();
                            }).setNegativeButton("buy minutes", (dialog, which) ->
                            {
                                setBillingClient();
                                //buy minutes with google play billing
                            })
                            .setIcon(android.R.drawable.stat_sys_warning)
                            .show();

                } else {
                    new AlertDialog.Builder(SettingLanguageActivity.this)
                            .setTitle("Info")
                            .setMessage("When listening starts, 30 seconds will be deducted, and on completion, another 30 seconds will be deducted")
                            .setPositiveButton("Start Service", (dialog, which) -> {
                                sourceCountry = ccpFrom.getSelectedCountryNameCode();
                                sourceLang = adapter.getItem(languageFrom.getSelectedItemPosition()).getCode();
                                targetLang = adapter.getItem(languageTo.getSelectedItemPosition()).getCode();
                                saveCountryWLang();
                            })
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .show();
                }
            }

        });


        updateTextTime();
    }

    /**
     * Stores the chosen country, the language codes and the spinner positions, then starts the
     * floating service. `apply()` updates the in-memory preferences at once and writes to disk in
     * the background. The activity finishes only after the service has been started.
     */
    private void saveCountryWLang() {
        //save number country
        editorLanguageFrom = sharedPreferencesLanguageFrom.edit();
        editorLanguageFrom.putString("countryFrom", sourceCountry);
        editorLanguageFrom.putString("langFrom", sourceLang);
        editorLanguageFrom.apply();

        editorLanguageTo = sharedPreferencesLanguageTo.edit();
        editorLanguageTo.putString("langTo", targetLang);
        editorLanguageTo.apply();

        editorLanguageFromPosition =sharedPreferencesLanguageFromPosition.edit();
        editorLanguageFromPosition.putInt("languageFromPosition",languageFrom.getSelectedItemPosition());
        editorLanguageFromPosition.apply();

        editorLanguageToPosition = sharedPreferencesLanguageToPosition.edit();
        editorLanguageToPosition.putInt("languageToPosition",languageTo.getSelectedItemPosition());
        editorLanguageToPosition.apply();


        // The permission is checked again because it may have changed between tapping save and
        // confirming the dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            startService(new Intent(SettingLanguageActivity.this, FloatingViewService.class));
        }else {
            if (Settings.canDrawOverlays(SettingLanguageActivity.this)) {
                startService(new Intent(SettingLanguageActivity.this, FloatingViewService.class));
            }else {
                askPermission();
                // Returning here skips `finish()`, so this screen stays open under the settings
                // page and the user can tap save again after granting the permission.
                return;
            }
        }
        finish();

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity, and ChooseQuality is then opened as a
        // new activity.
        super.onBackPressed();
        startActivity(new Intent(this,ChooseQuality.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops database callbacks from updating views or opening dialogs for a
        // destroyed activity.
        reference.removeEventListener(minutesListener);
    }

    /**
     * Builds a fresh list from every ML Kit translate language code, one Language per code. The
     * spinners do not use it; they use the view model's list.
     */
    List<TranslateViewModel.Language> getAvailableLanguages() {
        List<TranslateViewModel.Language> languages = new ArrayList<>();
        for (String languageCode : TranslateLanguage.getAllLanguages()) {
            languages.add(new TranslateViewModel.Language(TranslateLanguage.fromLanguageTag(languageCode)));
        }
        return languages;
    }
    /**
     * Each call builds and connects a new client and replaces the field that `loadSku` and
     * AdapterProduct use. The builder requires `enablePendingPurchases`.
     */
    private void setBillingClient(){
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                // Only an OK setup moves on to the product query; any other result shows the
                // library's debug message.
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    loadSku();
                }else {
                    Toast.makeText(SettingLanguageActivity.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void loadSku(){
        if (billingClient.isReady()){
            // These five in-app product IDs must match the cases in `handlePurchase`, which maps
            // each one to a fixed number of milliseconds.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Arrays.asList(
                            "one_minute",
                            "quarter_hour",
                            "half_hour",
                            "one_hour",
                            "two_hours"
                    )).setType(BillingClient.SkuType.INAPP)
                    .build();

            billingClient.querySkuDetailsAsync(params,
                    (billingResult, list) -> {
                        // On OK the returned list goes to the product dialog. An empty list still
                        // opens the dialog, just with no rows.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                            loadProductToRecyclerView(list);
                        }else {
                            Toast.makeText(this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
        }else {
            Toast.makeText(this, "not ready", Toast.LENGTH_SHORT).show();
        }

    }

    private void loadProductToRecyclerView(List<SkuDetails> list){
        // Passes the same billing client to AdapterProduct, so any purchase flow started with it
        // reports back to `onPurchasesUpdated`.
        Dialog dialog = new Dialog(this,R.style.NewDialog);
        dialog.setContentView(R.layout.layout_product_item);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_product);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        AdapterProduct adapterProduct = new AdapterProduct(this,list,billingClient);
        dialog.show();
        recyclerView.setAdapter(adapterProduct);
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // ITEM_ALREADY_OWNED is handled the same as OK. Every other response code, errors
        // included, shows "canceled".
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
        || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            // Purchases are processed only when a list is supplied; a null list does nothing.
            if (list != null) {
                for (Purchase purchase : list){
                    handlePurchase(purchase);
                }
            }
        }else {
            Toast.makeText(this, "canceled", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Adds a fixed amount for the SKU to the current `minutes` and writes the sum to the database
     * node. The value listener then refreshes `minutes` and the label.
     */
    private void handlePurchase(Purchase purchase){
        long minutesCurrent = 0;
        switch (purchase.getSku()) {
            case "one_minute":
                // The "one_minute" case adds 300000 ms, which is five minutes. For example, 20000
                // + 300000 = 320000 ms, shown as 05:20.
                minutesCurrent = minutes + 300000L;
                reference.setValue(minutesCurrent);
                break;

            case "quarter_hour":
                minutesCurrent = minutes + 900000L;
                reference.setValue(minutesCurrent);
                break;

            case "half_hour":
                minutesCurrent = minutes + 1800000L;
                reference.setValue(minutesCurrent);
                break;

            case "one_hour":
                minutesCurrent = minutes + 3600000L;
                reference.setValue(minutesCurrent);
                break;

            case "two_hours":
                minutesCurrent = minutes + 7200000L;
                reference.setValue(minutesCurrent);
                break;

            // For an unknown SKU nothing is written and `minutesCurrent` stays 0, so the toast
            // below reads "00:00".
            default:
                Toast.makeText(this, "Error choose !!", Toast.LENGTH_SHORT).show();
                break;
        }
        // Converts milliseconds to minutes and seconds: 320000 gives 320 seconds, then 5 minutes
        // and 20 seconds.
        long seconds = minutesCurrent/1000;
        long minutesFormat = seconds / 60;
        seconds = seconds % 60;
        String timeLeft = String.format(
                Locale.getDefault(), "%02d:%02d",
                minutesFormat, seconds
        );

        Toast.makeText(this, "now you have " + timeLeft, Toast.LENGTH_SHORT).show();
    }
    /**
     * Formats the balance as minutes and seconds. For example, 95000 ms gives 95 seconds, then 1
     * minute and 35 seconds, shown as "01:35". `%02d` sets only a minimum width, so 100 minutes or
     * more prints three digits.
     */
    private void updateTextTime(){
        long minute = (minutes / 1000) / 60;
        long second = (minutes / 1000) % 60;
        String timeLeft = String.format(
                Locale.getDefault(), "%02d:%02d",
                minute, second
        );
        numberChar.setText("you have   " + timeLeft + "   minutes");
    }


    /**
     * Shows the same warning text as the save button, but offers only the purchase route.
     */
    private void alertDialogMinuteLow(){
        new AlertDialog.Builder(SettingLanguageActivity.this)
                .setTitle("Warning")
                .setMessage("you can't use service with less 30 second")
                .setNegativeButton("buy minutes", (dialog, which) ->
                {
                    setBillingClient();
                    //buy minutes with google play billing
                })
                .setIcon(android.R.drawable.stat_sys_warning)
                .show();
    }
    /**
     * Starts the floating service straight from the confirmation dialog without saving the
     * selections, so the service sees whatever was stored last.
     */
    private void alertDialogInfoStart(){
        new AlertDialog.Builder(SettingLanguageActivity.this)
                .setTitle("Info")
                .setMessage("When listening starts, 30 seconds will be deducted, and on completion, another 30 seconds will be deducted")
                .setPositiveButton("Start Service", (dialog, which) -> {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        startService(new Intent(SettingLanguageActivity.this, FloatingViewService.class));
                        finish();
                    }else {
                        if (Settings.canDrawOverlays(SettingLanguageActivity.this)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // From API 26 a service started this way must call
                                // `startForeground` soon after starting, or the system stops it.
                                startForegroundService(new Intent(SettingLanguageActivity.this, FloatingViewService.class));

                            } else {
                                startService(new Intent(SettingLanguageActivity.this, FloatingViewService.class));
                            }
                            finish();
                        }else {
                            // Only opens the settings screen; this activity stays open so the user
                            // can confirm again after granting the permission.
                            askPermission();
                            Toast.makeText(this, "You need System Alert Window Permission to do this", Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_info)
                .show();
    }


    private void askPermission() {
        // Opens the overlay permission page for this package with request code 1. The permission
        // is checked again only when the user next taps save or confirms a dialog.
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
    }

    /**
     * The override only passes the call on to the superclass.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);

    }
}
