/*
 * Runs a screen where the user picks a media file, watches a paid time balance and buys more, and
 * can start transcribing an audio file. A Firebase Realtime Database listener keeps the field
 * minutes, a balance in milliseconds, in step with the stored value. Each change refreshes the
 * label, and a balance under 30000 opens a purchase prompt that connects Play Billing, queries
 * five products and lists them in a dialog. Transcription runs on a worker thread: Cloud
 * Speech-to-Text returns words with time offsets, and each word is translated from English to
 * Arabic. Each word and its translation are then appended as subtitle entries and text lines to
 * four files in the public Documents folder, which onCreate opens. When every word is written, the
 * main thread asks the media scanner to index the files.
 */
package telmerio.developer.mediatranslation;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.api.gax.longrunning.OperationFuture;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.speech.v1.LongRunningRecognizeMetadata;
import com.google.cloud.speech.v1.LongRunningRecognizeResponse;
import com.google.cloud.speech.v1.RecognitionAudio;
import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechClient;
import com.google.cloud.speech.v1.SpeechRecognitionAlternative;
import com.google.cloud.speech.v1.SpeechRecognitionResult;
import com.google.cloud.speech.v1.SpeechSettings;
import com.google.cloud.speech.v1.WordInfo;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.protobuf.ByteString;
import com.hbb20.CountryCodePicker;

import telmerio.developer.mediatranslation.adapter.AdapterProduct;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also serves as the purchases listener given to the billing client, so completed purchases come
 * back through onPurchasesUpdated.
 */
public class ChooseFile extends AppCompatActivity implements PurchasesUpdatedListener {


    Button goLive, createVideoTranslated, chooseFilesVideo, startFileTranslate;
    String testSaveVideo;
    VideoView videoView;
    CountryCodePicker ccpFrom, ccpTo;
    SharedPreferences sharedPreferencesLanguageFrom, sharedPreferencesLanguageTo;
    SharedPreferences.Editor editorLanguageFrom, editorLanguageTo;
    TextView numberChar;
    DatabaseReference reference;
    ValueEventListener minutesListener;
    /**
     * Zero until the first database snapshot arrives; every purchase top-up is added to this
     * value, so it must be current when a purchase is handled.
     */
    long minutes;
    Timer timer;
    TimerTask timerTask;
    /**
     * to save file transcript
     **/
    File fileTxtSpeech, fileStrSpeech, fileTxtTranslate, fileStrTranslate;
    /**
     * Opened once in onCreate and kept open for the life of the activity; saveFiles appends
     * through the matching writers and syncs each stream's descriptor.
     */
    FileOutputStream fileOutputStreamStrSpeech, fileOutputStreamTxtSpeech, fileOutputStreamStrTranslate, fileOutputStreamTxtTranslate;
    OutputStreamWriter outWriterFileStrSpeech, outWriterFileTxtSpeech, outWriterFileStrTranslate, outWriterFileTxtTranslate;

    /**
     * Incremented by startTimer about once per millisecond on the Timer's thread.
     */
    Double time = 0.0;
    /**
     * Subtitle entry counter starting at 1, as SRT numbering does; being a field, a second run on
     * the same screen continues the numbering in the same open files.
     */
    int lineText = 1;
    String uid;
    FirebaseAuth auth;
    BillingClient billingClient;
    Translate translate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_file);
        // Firebase must be initialised before FirebaseAuth and FirebaseDatabase are asked for
        // instances below.
        FirebaseApp.initializeApp(this);


        //translation service
        translateService();
        goLive = findViewById(R.id.live);
        createVideoTranslated = findViewById(R.id.create_videoe);
        startFileTranslate = findViewById(R.id.start_file);
        videoView = findViewById(R.id.video_view);
        chooseFilesVideo = findViewById(R.id.choose_file_btn);
        ccpFrom = findViewById(R.id.ccp_from);
        ccpTo = findViewById(R.id.ccp_to);
        timer = new Timer();
        numberChar = findViewById(R.id.less_minutes);
        sharedPreferencesLanguageFrom = getSharedPreferences("languageFrom", Context.MODE_PRIVATE);
        sharedPreferencesLanguageTo = getSharedPreferences("languageTo", Context.MODE_PRIVATE);

        auth = FirebaseAuth.getInstance();
        // The database path below is built from this uid, so the screen assumes a user is already
        // signed in.
        uid = auth.getUid();
        reference = FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("minutes");
        // addValueEventListener fires once with the current value and again on every change; the
        // returned listener is kept so onDestroy can detach it.
        minutesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The stored value is turned into a string and parsed, so a stored 45000 becomes
                // 45000 ms, shown as 00:45.
                minutes = Long.parseLong(String.valueOf(snapshot.getValue()));
                updateTextTime();
                // 30000 ms is half a minute; since this runs on every change, each update that
                // stays under the limit opens another prompt.
                if (minutes < 30000L) {
                    alertDialogMinuteLow();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(ChooseFile.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });



        /** Choose Files To Save Transcriptions  **/


        fileTxtSpeech = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileSpeech.txt");
        fileStrSpeech = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileSpeech.srt");


        fileTxtTranslate = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileTranslate.txt");
        fileStrTranslate = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "fileTranslate.srt");
        // the public Documents folder may not exist yet
        fileTxtSpeech.getParentFile().mkdirs();

        // FileOutputStream without append mode truncates, so opening this screen empties any
        // transcripts left from an earlier visit.
        try {
            fileOutputStreamTxtSpeech = new FileOutputStream(fileTxtSpeech);
            fileOutputStreamStrSpeech = new FileOutputStream(fileStrSpeech);

            fileOutputStreamTxtTranslate = new FileOutputStream(fileTxtTranslate);
            fileOutputStreamStrTranslate = new FileOutputStream(fileStrTranslate);

            outWriterFileTxtSpeech = new OutputStreamWriter(fileOutputStreamTxtSpeech);
            outWriterFileStrSpeech = new OutputStreamWriter(fileOutputStreamStrSpeech);
            outWriterFileTxtTranslate = new OutputStreamWriter(fileOutputStreamTxtTranslate);
            outWriterFileStrTranslate = new OutputStreamWriter(fileOutputStreamStrTranslate);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        goLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(ChooseFile.this, SettingLanguageActivity.class));
                // finish removes this screen from the back stack, so going back from the live
                // screen does not return here.
                finish();


            }
        });

        createVideoTranslated.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        startFileTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(ChooseFile.this, "clicked", Toast.LENGTH_SHORT).show();
                // recognition and translation wait on the network, so they run off the main thread
                new Thread(() -> transcribeMultiChannelVideo("gs://audio-bucket.example/test.flac")).start();

            }
        });


        // testSaveVideo stays null until a file has been picked, so the extra can be null.
        findViewById(R.id.to_file_translate).setOnClickListener(v ->
                startActivity(new Intent(ChooseFile.this, WatchAndTranslate.class).putExtra("video", testSaveVideo)));

        chooseFilesVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                // setType alone would clear the collection's address
                intent.setDataAndType(intent.getData(), "*/*");

                // Request code 1 is the value onActivityResult checks to know the result came from
                // this picker.
                startActivityForResult(intent, 1);

            }
        });


        updateTextTime();

    }


    /**
     * Transcribes the audio at the given Cloud Storage URI and saves each word of the speech and
     * its translation as text and subtitle files, then tells that they are saved. It waits on the
     * network, so it is run off the main thread.
     *
     * @param fileUrl The gs:// URI of the FLAC audio file to transcribe.
     */

    public void transcribeMultiChannelVideo(String fileUrl) {
        // Credentials come from the same raw resource the translation client uses;
        // try-with-resources closes the client however the method exits.
        try (SpeechClient speech = SpeechClient.create(SpeechSettings.newBuilder().setCredentialsProvider(FixedCredentialsProvider.create(GoogleCredentials.fromStream(getResources().openRawResource(R.raw.mediatranslation)))).build())) {
            // The settings must match the audio: FLAC, 48000 Hz, two channels, US English. Word
            // time offsets are switched on because each subtitle entry is one word with its own
            // start and end.
            RecognitionConfig config = RecognitionConfig.newBuilder().setEncoding(RecognitionConfig.AudioEncoding.FLAC).setLanguageCode("en-US").setSampleRateHertz(48000).setAudioChannelCount(2).setEnableWordTimeOffsets(true).build();

            RecognitionAudio audio = RecognitionAudio.newBuilder().setUri(fileUrl).build();

            // Long-running recognition handles audio given by URI; the loop polls every 10
            // seconds, after which get returns the finished response or throws the operation's
            // error.
            OperationFuture<LongRunningRecognizeResponse, LongRunningRecognizeMetadata> response = speech.longRunningRecognizeAsync(config, audio);
            while (!response.isDone()) {
                System.out.println("Waiting for response...");
                Thread.sleep(10000);
            }

            List<SpeechRecognitionResult> results = response.get().getResultsList();

            for (SpeechRecognitionResult result : results) {
                // Only the first alternative of each result is used, which the service ranks as
                // the most likely.
                SpeechRecognitionAlternative alternative = result.getAlternatives(0);

                System.out.printf("Transcription only speech: %s%n", alternative.getTranscript());
                for (WordInfo wordInfo : alternative.getWordsList()) {
                    // word offsets in milliseconds
                    long millisStart = wordInfo.getStartTime().getSeconds() * 1000 + wordInfo.getStartTime().getNanos() / 1000000;
                    long millisEnd = wordInfo.getEndTime().getSeconds() * 1000 + wordInfo.getEndTime().getNanos() / 1000000;


                    // Example: 3725450 ms gives 3725 s, 1 hour, 62 minus 60 = 2 minutes, 3725 −
                    // 3600 − 120 = 5 seconds and 450 ms, written 01:02:05,450.
                    int totalSecondsStart = (int) (millisStart / 1000);
                    int hoursStart = totalSecondsStart / 3600;
                    int minutesStart = (totalSecondsStart / 60) - (hoursStart * 60);
                    int secondsStart = totalSecondsStart - (hoursStart * 3600) - (minutesStart * 60);

                    int millisecondsStart = (int) (millisStart % 1000);

                    int totalSecondsEnd = (int) (millisEnd / 1000);
                    int hoursEnd = totalSecondsEnd / 3600;
                    int minutesEnd = (totalSecondsEnd / 60) - (hoursEnd * 60);
                    int secondsEnd = totalSecondsEnd - (hoursEnd * 3600) - (minutesEnd * 60);

                    int millisecondsEnd = (int) (millisEnd % 1000);

                    String startWord = formatTime(secondsStart, minutesStart, hoursStart, millisecondsStart);
                    String endWord = formatTime(secondsEnd, minutesEnd, hoursEnd, millisecondsEnd);
                    String time = startWord + " --> " + endWord;


                    // lineText++ passes the current number and then advances it, so entries are
                    // numbered 1, 2, 3 in the order words arrive; each word costs one translation
                    // request.
                    saveFiles(lineText++, time, wordInfo.getWord(), translateText(wordInfo.getWord()));
                }
            }
            // This method runs on a worker thread, so the scan and its toast are posted to the
            // main thread; it is reached only after every word has been written.
            runOnUiThread(this::finishFiles);
        } catch (Exception e) {
            // Any exception, from reading credentials to recognition or translation, ends the
            // whole run here. Entries already written stay in the files, and finishFiles is not
            // called.
            runOnUiThread(() -> Toast.makeText(ChooseFile.this, "from in \n" + e.getMessage(), Toast.LENGTH_LONG).show());
            System.out.println("from in \n" + e.getMessage());
        }


    }


    private String formatTime(int seconds, int minutes, int hours, int milliseconds) {

        // SRT timestamps use a comma before the milliseconds, as in 00:01:05,250; the arguments
        // come in the order seconds, minutes, hours, milliseconds but are printed hours first.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d", hours, minutes, seconds, milliseconds);
    }


    /**
     * Starts at once and adds one to time every millisecond on the Timer's background thread.
     */
    private void startTimer() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                time++;
            }
        };
        timer.scheduleAtFixedRate(timerTask, 0, 1);
    }

    /**
     * Finds the file-system path of a picked item by reading the DATA column of the first row; if
     * the query or the read throws, the exception's message is returned in place of a path.
     */
    private String getOriginalPathFile(Context context, Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(contentUri, proj,
                    null, null, null)) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

            cursor.moveToFirst();

            return cursor.getString(column_index);
        } catch (Exception e) {
            return e.getMessage();
        }

    }

    /**
     * Reads the stream to its end in 1024-byte chunks and returns all bytes read; an empty stream
     * gives an empty array. The stream is left open for the caller to close.
     */
    public byte[] readBytes(InputStream inputStream) throws IOException {
        // this dynamically extends to take the bytes you read
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

        // this is storage overwritten on each iteration with bytes
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];

        // we need to know how may bytes were read to write them to the byteBuffer
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }

        // and then we can return your byte array.
        return byteBuffer.toByteArray();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick comes back without RESULT_OK and is ignored, so data is only read after
        // a successful pick.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            testSaveVideo = getOriginalPathFile(this, data.getData());
            // The picked file is copied to Video/test.mp4 on the main thread, overwriting any
            // earlier copy of that name.
            saveVideo(testSaveVideo, "test.mp4");
        }
    }

    private void testFF() {


    }

    private void t(String text) {

    }

    private void saveVideo(String testSaveVideo, String fName) {
        try {

            // The result of mkdir is not checked; if the folder already exists, the copy simply
            // goes into it.
            final String DIR = Environment.getExternalStorageDirectory() + File.separator + "Video";
            File newDir = new File(DIR);
            newDir.mkdir();
            FileOutputStream fOut = new FileOutputStream(new File(newDir, fName));
            byte[] buffer = new byte[1024];
            int read;
            FileInputStream fIn = new FileInputStream(testSaveVideo);
            // Copies in 1024-byte chunks until read returns -1 at the end of the file.
            while ((read = fIn.read(buffer)) > 0) {
                fOut.write(buffer, 0, read);
            }
            fIn.close();
            fOut.close();
        } catch (IOException e) {
            Log.d("Error....", e.toString());
        }
    }

    private void createVideo(InputStream inputStream, @NonNull MediaFormat format) {


    }

    /**
     * Registers an existing video file in the media store with a fixed title and MP4 type, then
     * broadcasts a scan request for the same file.
     */
    public void addVideo(File videoFile) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.TITLE, "My video title");
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, videoFile.getAbsolutePath());
        ContentResolver resolver = getContentResolver();
        resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back leads to the quality screen, and finish keeps this screen from staying underneath
        // it.
        startActivity(new Intent(ChooseFile.this, ChooseQuality.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops later database changes from touching the label and dialogs
        // of a destroyed screen.
        reference.removeEventListener(minutesListener);
    }


    /**
     * shows the remaining time; minutes holds milliseconds
     **/
    private void updateTextTime() {

        // Example: 125000 ms gives 125 s, that is 2 minutes and 5 seconds, shown as 02:05.
        long minutesChar = minutes / 1000 / 60;
        long secondsChar = minutes / 1000 % 60;
        String timeTextChar = String.format(Locale.getDefault(), "%02d:%02d", minutesChar, secondsChar);

        numberChar.setText("choose file less  " + timeTextChar + "  minutes");

    }

    private void alertDialogMinuteLow() {

        // The dialog's only button starts the billing connection; products are listed only after
        // that connection reports OK.
        new AlertDialog.Builder(this, R.style.AlertDialogStyle).setTitle("Warning").setMessage("you need buy more minutes ").setNegativeButton("buy minutes", (dialog, which) -> setBillingClient()).setIcon(android.R.drawable.stat_sys_warning).show();
    }


    private void setBillingClient() {
        // Each tap builds a new client; pending purchases must be enabled before build, and this
        // activity receives purchase updates.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();

        // startConnection is asynchronous, so products are loaded only from inside this callback
        // once setup has finished.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    //load all product
                    loadSku();
                } else {
                    Toast.makeText(ChooseFile.this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });

    }


    private void loadSku() {

        if (billingClient.isReady()) {
            // These five product ids are the same strings handlePurchase switches on; they are
            // queried as one-time in-app products.
            SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("one_minute", "quarter_hour", "half_hour", "one_hour", "two_hours")).setType(BillingClient.SkuType.INAPP).build();

            // Product details arrive in this callback; on OK they fill the dialog, otherwise the
            // billing message is shown.
            billingClient.querySkuDetailsAsync(skuDetailsParams, (billingResult, skuDetailsList) -> {

                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    loadProductToRecyclerView(skuDetailsList);
                } else {
                    Toast.makeText(this, billingResult.getDebugMessage(), Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            Toast.makeText(ChooseFile.this, "not ready", Toast.LENGTH_SHORT).show();
        }


    }

    private void loadProductToRecyclerView(List<SkuDetails> skuDetailsList) {

        // Shows a dialog holding a vertical list of products; the adapter gets the product details
        // and the shared billing client.
        Dialog dialog = new Dialog(this, R.style.NewDialog);
        dialog.setContentView(R.layout.layout_product_item);
        RecyclerView recyclerView = dialog.findViewById(R.id.recycler_product);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        dialog.show();


        AdapterProduct adapterProduct = new AdapterProduct(this, skuDetailsList, billingClient);
        recyclerView.setAdapter(adapterProduct);

    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {

        // ITEM_ALREADY_OWNED is handled like a success, so each purchase in the list is credited.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK || billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {

            for (Purchase purchase : purchases) {
                handlePurchase(purchase);

            }

        } else {

            Toast.makeText(this, "canceled", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds the milliseconds for the bought product to the current balance and writes the sum to
     * the database; the value listener then reads it back and refreshes the label. Example: a
     * balance of 60000 plus 900000 for quarter_hour gives 960000, shown below as 16:00.
     */
    private void handlePurchase(Purchase purchase) {
        long minutesCurrent;

        switch (purchase.getSku()) {
            case "one_minute":
                minutesCurrent = minutes + 300000;
                reference.setValue(minutesCurrent);
                break;
            case "quarter_hour":
                minutesCurrent = minutes + 900000;
                reference.setValue(minutesCurrent);
                break;
            case "half_hour":
                minutesCurrent = minutes + 1800000;
                reference.setValue(minutesCurrent);
                break;
            case "one_hour":
                minutesCurrent = minutes + 3600000;
                reference.setValue(minutesCurrent);
                break;
            case "two_hours":
                minutesCurrent = minutes + 7200000;
                reference.setValue(minutesCurrent);
                break;

            // An unknown product id writes nothing to the database, and the message below then
            // shows 00:00.
            default:
                Toast.makeText(this, "Error choose !!", Toast.LENGTH_SHORT).show();
                minutesCurrent = 0;
                break;
        }

        // Converts the new balance from milliseconds to whole seconds before splitting it into
        // minutes and seconds.
        minutesCurrent = minutesCurrent / 1000;
        long minutesCh = minutesCurrent / 60;
        long secondsCh = minutesCurrent % 60;
        String timeTextCurrent = String.format(Locale.getDefault(), "%02d:%02d", minutesCh, secondsCh);


        Toast.makeText(this, "now you have " + timeTextCurrent, Toast.LENGTH_SHORT).show();

    }

    /**
     * Shows an information dialog with no buttons; it closes on back or a tap outside.
     */
    private void alertDialogInfoStart() {

        new AlertDialog.Builder(this, R.style.AlertDialogStyle).setTitle("Info").setMessage("When listening starts, time file will be deducted").setIcon(android.R.drawable.ic_dialog_info).show();

    }

    /**
     * Appends one entry to each of the four files: an SRT block of number, time range and text for
     * the speech and for the translation, and one new line of plain text for each.
     */
    private void saveFiles(int line, String time, String childText, String translateText) {


        try {

            String translateSrtFile = "\n" + line + "\n" + time + "\n" + translateText + "\n";
            String speechSrtFile = "\n" + line + "\n" + time + "\n" + childText + "\n";

            String txtFileSpeech = "\n" + childText;
            String txtFileTranslate = "\n" + translateText;

            System.out.println("\n" + line + "\n" + time + "\n" + childText + "\n" + translateText + "\n");

            outWriterFileStrSpeech.append(speechSrtFile);
            outWriterFileStrSpeech.flush();
            // flush moves the text into the stream and sync then forces it to storage, so each
            // word is on disk before the next one is translated.
            fileOutputStreamStrSpeech.getFD().sync();


            outWriterFileTxtSpeech.append(txtFileSpeech);
            outWriterFileTxtSpeech.flush();
            fileOutputStreamTxtSpeech.getFD().sync();


            outWriterFileTxtTranslate.append(txtFileTranslate);
            outWriterFileTxtTranslate.flush();
            fileOutputStreamTxtTranslate.getFD().sync();

            outWriterFileStrTranslate.append(translateSrtFile);
            outWriterFileStrTranslate.flush();
            fileOutputStreamStrTranslate.getFD().sync();


        } catch (IOException e) {
            // This runs on the worker thread, so the toast is posted to the main thread; the
            // failing word is skipped and the loop goes on.
            runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
        }

    }

    private void finishFiles() {

        // Each path is scanned so the media store lists the new files; scanning is done in the
        // background.
        MediaScannerConnection.scanFile(this, new String[]{fileStrTranslate.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileTxtTranslate.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileStrSpeech.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileTxtSpeech.getAbsolutePath()}, null, null);


        Toast.makeText(this, "Saved Files", Toast.LENGTH_LONG).show();

    }

    private void translateService() {
        // permitAll lifts StrictMode checks for the main thread, so network and disk access made
        // there is not stopped by it.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The raw resource holds the service account credentials shared with the speech client; if
        // it cannot be read, translate stays null.
        try (InputStream stream = getApplicationContext().getResources().openRawResource(R.raw.mediatranslation)) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
            TranslateOptions translateOptions = TranslateOptions.newBuilder().setCredentials(credentials).build();
            translate = translateOptions.getService();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private String translateText(String engText) {
        // Each call is one blocking network request translating English into Arabic with the
        // advanced model, run on the caller's thread, here the transcription thread.
        com.google.cloud.translate.Translation translation = translate.translate(engText, Translate.TranslateOption.sourceLanguage("en"), Translate.TranslateOption.targetLanguage("ar"), Translate.TranslateOption.model("advanced"));

        return translation.getTranslatedText();
    }
}
