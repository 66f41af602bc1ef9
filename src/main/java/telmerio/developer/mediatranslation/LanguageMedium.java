/*
 * Lets the user pick a source country and the source and target languages for medium-quality
 * translation, then starts the MediumQuality service once enough time is left, the ML Kit models
 * are present and overlay drawing is allowed. The time balance is kept in milliseconds in the
 * Firebase Realtime Database under the user's node, and a value listener mirrors it into the
 * minutes field and the on-screen label. The balance grows by 30 seconds for each rewarded ad, or
 * by a fixed amount for each consumable Play Billing product, always written as the last mirrored
 * value plus a delta. The billing client is built only when a purchase flow is opened, so
 * setBillingClient must run before loadSku and any consume call.
 */
package telmerio.developer.mediatranslation;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.adapter.AdapterProduct;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class LanguageMedium extends AppCompatActivity implements PurchasesUpdatedListener {

    /**
     * Country chooser whose name code is stored as sourceCountry and restored from preferences on
     * the next launch.
     */
    CountryCodePicker ccpFrom;

    /**
     * Count of rewarded ads watched, mirrored from the ads node by the listener in numberAds.
     */
    int ads;
    TranslateViewModel viewModel;
    /**
     * Balance in milliseconds, despite the name: updateTextTime divides it by 1000, and a
     * 30-second reward adds 30000.
     */
    long minutes;
    Button saveLanguage;
    Translator translator;
    /**
     * The two language codes and sourceCountry are read when Start Service is confirmed, and saved
     * once the models are ready.
     */
    String sourceLang,targetLang,sourceCountry,targetCountry;
    private InterstitialAd mInterstitialAd;
    TranslatorOptions options;

    DatabaseReference reference,referenceAds;
    ValueEventListener minutesListener,adsListener;
    FirebaseAuth auth;
    String uid;
    Spinner languageFrom,languageTo;
    ArrayAdapter<TranslateViewModel.Language> adapter;


    /**
     * Four separate preference files, each holding one or two keys, so each choice is read and
     * written on its own.
     */
    SharedPreferences sharedPreferencesLanguageFrom,sharedPreferencesLanguageTo,
            sharedPreferencesLanguageFromPosition,sharedPreferencesLanguageToPosition;

    SharedPreferences.Editor editorLanguageFrom,editorLanguageTo,
            editorLanguageFromPosition,editorLanguageToPosition;

    private TextView numberChar;

    Button showAd,buyService;
    private RewardedAd mRewardedAd;

    FrameLayout frameAd;

    AdView mAdView;
    BillingClient billingClient;


    /**
     * Consume callback built in setBillingClientNew and passed to consumeAsync for every handled
     * purchase.
     */
    ConsumeResponseListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_medium);
        // Lock the screen orientation to portrait
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Asks for microphone access with request code 1; onRequestPermissionsResult follows up on
        // that code.
        verifyPermissions();
        frameAd = findViewById(R.id.fram);
        // The banner is created in code rather than in the layout, so loadBanner can give it an
        // adaptive size before loading.
        mAdView = new AdView(this);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        frameAd.addView(mAdView);
        loadBanner();
        AdRequest adRequest = new AdRequest.Builder().build();

        // Loads asynchronously; mInterstitialAd stays null until a load succeeds, and it is shown
        // only when the balance is too low.
        InterstitialAd.load(this, "YOUR_INTERSTITIAL_AD_UNIT_ID", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });


        ccpFrom = findViewById(R.id.ccp_from);


        languageFrom=findViewById(R.id.language_from);
        languageTo=findViewById(R.id.ccp_to);
        saveLanguage=findViewById(R.id.save_language);
        buyService=findViewById(R.id.buy);
        numberChar=findViewById(R.id.hours);
        showAd=findViewById(R.id.show_ad);

        sharedPreferencesLanguageFrom= getSharedPreferences("languageFrom", Context.MODE_PRIVATE);
        sharedPreferencesLanguageTo= getSharedPreferences("languageTo", Context.MODE_PRIVATE);
sharedPreferencesLanguageFromPosition= getSharedPreferences("languageFromPosition", Context.MODE_PRIVATE);
sharedPreferencesLanguageToPosition= getSharedPreferences("languageToPosition", Context.MODE_PRIVATE);
        auth=FirebaseAuth.getInstance();
        // Both database paths hang under Users/<uid>, so the balance and the ad count are per
        // signed-in account.
        uid=auth.getUid();
        reference= FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("minutesMedium");
        referenceAds=FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("ads");


        viewModel=new TranslateViewModel(getApplication());
        // Both spinners share one adapter, so a saved position points into the same language list
        // for either spinner.
        adapter =
                new ArrayAdapter<>(this, R.layout.spinner_item_text_row, viewModel.getAvailableLanguages());
        languageFrom.setAdapter(adapter);
        languageTo.setAdapter(adapter);
// The saved country is applied only when one exists; otherwise the picker keeps its default.
if (sharedPreferencesLanguageFrom.getString("countryFrom",null)!=null){
    ccpFrom.setCountryForNameCode(sharedPreferencesLanguageFrom.getString("countryFrom",null));
}


// Restores the last selections; a missing key falls back to position 0, the first available
// language.
languageFrom.setSelection(sharedPreferencesLanguageFromPosition.getInt("languageFromPosition", 0));
languageTo.setSelection(sharedPreferencesLanguageToPosition.getInt("languageToPosition", 0));
        // listening for the remaining time stored in Firebase

        minutesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    // The stored value may come back as a Long or another type, so it goes through
                    // String.valueOf before being parsed.
                    minutes=Long.parseLong(String.valueOf(snapshot.getValue()));
                    updateTextTime();
                }else {
                    // A missing node is created as 0, which triggers this listener again with an
                    // existing snapshot.
                    reference.setValue(0);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(LanguageMedium.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        numberAds();
        chooseCountry();

        // Preloads a rewarded ad so the Start ad buttons can show one at once.
        loadAd();
        showAd.setOnClickListener(view -> {
            new AlertDialog.Builder(LanguageMedium.this)
                    .setTitle("Rewarded Ad")
                    .setMessage("You will see an advertisement now to get 30 seconds bonus")

                    .setPositiveButton("Start ad", (dialog,which)->{
                        rewardedAd();
                    })
                    .setNegativeButton("Buy Now More Minutes",(dialog,which)->{

                        setBillingClient();
                    })
                    .setIcon(android.R.drawable.ic_media_play)
                    .show();


        });


        buyService.setOnClickListener(view -> {

            setBillingClient();
        });

        saveLanguage.setOnClickListener(view -> {
                // 30000 ms is 30 seconds; below that the service is not offered, and the user gets
                // a choice between an ad and a purchase.
                if (minutes<30000){
                    new AlertDialog.Builder(LanguageMedium.this)
                            .setTitle("Warning")
                            .setMessage("you can't use service with less 30 second")

                            .setPositiveButton("show ad", (dialog,which)->{
                                new AlertDialog.Builder(LanguageMedium.this)
                                        .setTitle("Rewarded Ad")
                                        .setMessage("You will see an advertisement now to get 30 seconds bonus")
                                        .setPositiveButton("Start ad", (dialog1,which1)->{
                                            rewardedAd();
                                        })
                                        .setNegativeButton("Buy Now More Minutes",(dialog1,which1)->{
                                            setBillingClient();
                                        })
                                        .setIcon(android.R.drawable.ic_media_play)
                                        .show();
                            })
                            .setNegativeButton("buy minutes",(dialog,which)->{
                                setBillingClient();
                            })
                            .setIcon(android.R.drawable.stat_sys_warning)
                            .show();

                    // A loaded interstitial is shown on top of the warning dialog.
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(LanguageMedium.this);
                    }
                }
                else {
                    new AlertDialog.Builder(LanguageMedium.this)
                            .setTitle("Info")
                            .setMessage("When listening starts, 30 seconds will be deducted, and on completion, another 30 seconds will be deducted\n *no noise on area \n" +
                                    " no noise in clip \n volume up")

                            .setPositiveButton("Start Service", (dialog,which)->{
                                // Codes are taken from the spinner positions at the moment of
                                // confirming, not from selection listeners.
                                sourceCountry=ccpFrom.getSelectedCountryNameCode();
                                sourceLang=adapter.getItem(languageFrom.getSelectedItemPosition()).getCode();
                                targetLang=adapter.getItem(languageTo.getSelectedItemPosition()).getCode();
                                clickBtnStart();
                            })
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .show();



                }
        });
// Shows 00:00 until the database listener delivers the real balance.
updateTextTime();
// Prepares only the consume callback; the billing connection itself is opened later by
// setBillingClient.
setBillingClientNew();
    }
    /**
     * Called only after the model download succeeds, so saved choices always match models that are
     * present; positions are stored alongside the codes so the spinners can be restored.
     */
    private void saveCountryWLang(){
        editorLanguageFrom=sharedPreferencesLanguageFrom.edit();
        editorLanguageFrom.putString("countryFrom",sourceCountry);
        editorLanguageFrom.putString("langFrom",sourceLang);
        editorLanguageFrom.apply();


        editorLanguageTo=sharedPreferencesLanguageTo.edit();
        editorLanguageTo.putString("langTo",targetLang);
        editorLanguageTo.apply();

        editorLanguageFromPosition=sharedPreferencesLanguageFromPosition.edit();
        editorLanguageFromPosition.putInt("languageFromPosition", languageFrom.getSelectedItemPosition());
        editorLanguageFromPosition.apply();

        editorLanguageToPosition=sharedPreferencesLanguageToPosition.edit();
        editorLanguageToPosition.putInt("languageToPosition",languageTo.getSelectedItemPosition());
        editorLanguageToPosition.apply();
    }
    /**
     * Builds an ML Kit translator for the chosen pair and registers it as a lifecycle observer, so
     * it is closed when this activity is destroyed. The start path is taken when both codes are in
     * the view model's list of downloaded models; otherwise, including when that LiveData has no
     * value yet, the download dialog is shown.
     */
    private void clickBtnStart() {


        // start the service if two languages download first time
         options = new TranslatorOptions.Builder()
                        .setSourceLanguage(sourceLang)
                        .setTargetLanguage(targetLang)
                        .build();

        translator =
                Translation.getClient(options);
        getLifecycle().addObserver(translator);

        List<String> downloadedTranslateModels = viewModel.availableModels.getValue();
        if (downloadedTranslateModels != null) {
            if (downloadedTranslateModels.contains(sourceLang) && downloadedTranslateModels.contains(targetLang)) {
                startSer();
            } else {
                alertDownload();

            }
        } else {
            // if pleas download language first
            alertDownload();

        }

    }

    /**
     * The dialog has only a positive button; dismissing it leaves the screen as it was without
     * starting anything.
     */
    private void alertDownload(){
        new AlertDialog.Builder(this)
                .setTitle("Download Dictionary")
                .setMessage("only first time you need download dictionary language ")
                .setPositiveButton("download dictionary", (dialog, which) -> {

                        downloadDic();

                })
                .show();
    }
    /**
     * Queues both downloads through the view model, then goes on to startSer, whose own
     * downloadModelIfNeeded call finishes the translator's models before the service starts.
     */
    private void downloadDic(){
        viewModel.downloadLanguage(adapter.getItem(languageFrom.getSelectedItemPosition()));
        viewModel.downloadLanguage(adapter.getItem(languageTo.getSelectedItemPosition()));
        startSer();
    }
    /**
     * The success listener saves the choices and shows Ready; the complete listener then starts
     * the service only if the task succeeded.
     */
    private void startSer(){
        translator.downloadModelIfNeeded()
                .addOnFailureListener(
                        e -> Toast.makeText(this, "Error \n "+e.getMessage(), Toast.LENGTH_SHORT).show())
                .addOnSuccessListener(
unused -> {
    saveCountryWLang();
    Toast.makeText(this, "Ready", Toast.LENGTH_SHORT).show();

})

                .addOnCompleteListener(task -> {
                    // finely !! now start service with to language selected
                    if (task.isSuccessful()){
                        // Below Android 6.0 overlay drawing needs no runtime grant, so the service
                        // starts directly.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                            startService(new Intent(LanguageMedium.this, MediumQuality.class));

                        } else {

                            if (Settings.canDrawOverlays(LanguageMedium.this)) {
                                startService(new Intent(LanguageMedium.this,MediumQuality.class));
                            } else { //If the draw over permission is not available open the settings screen
                                //to grant the permission; this screen stays, to start again after it.
                                askPermission();
                                // Returning skips finish, so this screen stays open and the user
                                // can press Start again after granting the overlay permission.
                                return;
                            }
                        }

// Closes the screen only after the service has been started.
finish();

                    }


                });
    }

    private void chooseCountry(){
        // Keeps sourceCountry in step with the picker; it is read again when Start Service is
        // confirmed.
        ccpFrom.setOnCountryChangeListener(() -> {
            sourceCountry=ccpFrom.getSelectedCountryNameCode();

        });


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both value listeners are removed so they no longer update fields or views after the
        // activity is gone.
        reference.removeEventListener(minutesListener);
        referenceAds.removeEventListener(adsListener);
    }





    /**
     * Asynchronous; mRewardedAd stays null until a load succeeds, and rewardedAd checks for that
     * before showing.
     */
    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                });
    }
    private void numberAds(){
        // one listener at a time: a reward calls this again
        if (adsListener != null) {
            referenceAds.removeEventListener(adsListener);
        }
        adsListener = referenceAds.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()){
                    ads=Integer.parseInt(String.valueOf(snapshot.getValue()));

                }else {
                    // A missing counter is created as 0, which triggers this listener again.
                    referenceAds.setValue(0);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }
    /**
     * A RewardedAd object can be shown only once, so a new one is loaded after each use. The
     * reward adds 30000 ms to the last mirrored balance: 12000 becomes 42000, and the minutes
     * listener then refreshes the field and the label. The ads counter is raised by one in the
     * same way.
     */
    private void rewardedAd(){

        // to show ads
        if (mRewardedAd != null) {
            mRewardedAd.show(LanguageMedium.this, rewardItem -> {
                // Handle the reward.
                reference.setValue(minutes+30000);
                // Registers the ads listener again before the counter is written.
                numberAds();
                referenceAds.setValue(ads+1);
                loadAd();

            });
        } else {
            // With no ad loaded yet, a new load is started and the user is told to try again.
            loadAd();
            Toast.makeText(this, "The rewarded ad wasn't ready yet", Toast.LENGTH_SHORT).show();
        }
        loadAd();
    }

    private void setBillingClientNew() {


        // Only a successful consume is reported; the balance itself is written in handlePurchase
        // before consuming.
        listener = (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Handle the success of the consume operation.
                Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
            }
        };

    }
    /**
     * Builds a new client on each call, with this activity as the purchase listener, and queries
     * products only after the connection reports OK. Pending purchases are enabled when the client
     * is built.
     */
    private void setBillingClient() {

        billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build();


        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                    loadSku();
                } else {
                    Toast.makeText(LanguageMedium.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    private void loadSku() {
        // The client's state is checked again before querying; if it is not ready, the user gets a
        // toast and no query runs.
        if (billingClient.isReady()) {

            SkuDetailsParams.Builder skuDetailsParams = SkuDetailsParams.newBuilder();
            // The five one-time products; each id must match a case in handlePurchase to add time.
            skuDetailsParams.setSkusList(Arrays.asList("five_minute_medium_quality", "quarter_hour_medium_quality", "half_hour_medium_quality", "one_hour_medium_quality","two_hour_medium_quality"))
                    .setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(skuDetailsParams.build(), (billingResult, skuDetailsList) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {


                    // The product list returned for the query is handed straight to the product
                    // dialog.
                    loadProductToRecyclerView(skuDetailsList);
                } else {
                    Toast.makeText(LanguageMedium.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(LanguageMedium.this, "not ready", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the products in a dialog list; AdapterProduct gets the billing client along with the
     * product details.
     */
    private void loadProductToRecyclerView(List<SkuDetails> skuDetailsList) {


        Dialog dialog = new Dialog(LanguageMedium.this,R.style.NewDialog);
        dialog.setContentView(R.layout.layout_product_item );
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_product);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new
                LinearLayoutManager(getApplicationContext()));
        dialog.show();

        AdapterProduct adapterProduct = new AdapterProduct(LanguageMedium.this,skuDetailsList, billingClient);
        recyclerView.setAdapter(adapterProduct);

    }
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
        // Both OK and ITEM_ALREADY_OWNED take the purchase path; each purchase in a non-null list
        // is handled, and any other code shows "canceled".
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (list != null) {
                for (Purchase purchase : list) {
                    handlePurchase(purchase);
                }
            }

        } else {
            Toast.makeText(this, "canceled", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Maps the product id to milliseconds added to the mirrored balance: 300000 is 5 minutes,
     * 900000 is 15, 1800000 is 30, 3600000 is 60 and 7200000 is 120. The purchase is then consumed
     * so the same product can be bought again.
     */
    private void handlePurchase(Purchase purchase) {
        long time = 0;
        switch (purchase.getSku()) {
            case "five_minute_medium_quality":
                time = minutes + 300000;
                reference.setValue(time);
                break;
            case "quarter_hour_medium_quality":
                time = minutes + 900000;
                reference.setValue(time);
                break;
            case "half_hour_medium_quality":
                time = minutes + 1800000;
                reference.setValue(time);
                break;
            case "one_hour_medium_quality":
                time = minutes + 3600000;
                reference.setValue(time);
                break;
            case "two_hour_medium_quality":
                time = minutes + 7200000;
                reference.setValue(time);
                break;
            // An unknown id writes nothing and leaves time at 0, so the toast below shows 00:00.
            default:
                Toast.makeText(this, "Error choose !!", Toast.LENGTH_SHORT).show();
                break;
        }
        ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        billingClient.consumeAsync(params, listener);


        // Formats the new balance as mm:ss. For example, with a balance of 45000 and the
        // five-minute product, the total is 345000 ms, which is 345 s, or 05:45.
        long seconds = time / 1000;
        long minutesLeft = seconds / 60;
        long secondsLeft = seconds % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutesLeft  ,secondsLeft);



        Toast.makeText(this, "now you have "+timeFormatted, Toast.LENGTH_SHORT).show();
    }

   // show the remaining time as mm:ss
    private void updateTextTime(){
        // The field minutes holds milliseconds and is read first; the local minutes declared next
        // shadows it. For example, 125000 gives 125 s, shown as 02:05. %02d is only a minimum
        // width, so 7200000 shows as 120:00.
        long seconds = minutes / 1000;


        long minutes = (seconds / 60);

        long s = seconds % 60;
        String timeFormatted = String.format(Locale.getDefault(), "%02d:%02d",  minutes,s);
        numberChar.setText("you have   "+timeFormatted+"   minutes");
    }



    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        mAdView.setAdSize(adSize);
        // Start loading the ad in the background.
        mAdView.loadAd(adRequest);
    }
    // Determine the screen width (less decorations) to use for the ad width.
    private AdSize getAdSize() {
        // The adaptive banner needs its width in dp: widthPixels divided by density, so 1080 px at
        // density 2.75 gives 392.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the microphone request (code 1) is followed up: once it is granted, read-storage
        // access is requested with code 3, whose result is not handled here.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                        return;
                    }

                }
            }
        }
    }

    private void askPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // Opens the system overlay-permission screen for this package only.
            Intent myIntent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName()));
            startActivityForResult(myIntent,1);
        }
    }

    private void verifyPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later the microphone must be granted at runtime; earlier versions
            // grant it at install time, so no request is made.
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                return;
            }

        }
    }
}
