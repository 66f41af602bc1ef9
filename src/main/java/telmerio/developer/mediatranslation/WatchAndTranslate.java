/*
 * Plays a video whose path arrives as the "video" intent extra while listening through the
 * microphone, and turns recognized speech into timed subtitle blocks with a cloud translation
 * beside each. Pressing play starts the video, an AudioRecorder that feeds a bound SpeechService,
 * and a chain of 30-second countdown blocks that charge a per-user allowance stored in Firebase.
 * Each recognition result is translated on the speech thread, then handed to the main thread,
 * which stamps it with the playback position and appends it to two .srt and two .txt files. The
 * Firebase listener and the countdown both refresh the allowance labels through updateTextTime.
 */
package telmerio.developer.mediatranslation;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateException;
import com.google.cloud.translate.TranslateOptions;
import com.google.cloud.translate.Translation;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.util.Locale;

public class WatchAndTranslate extends AppCompatActivity {
    Intent intent;
    String strVideo;
    VideoView videoView;
    TextView totalTime;
    TextView currentTime;
    TextView textTime;
    TextView fifteenTime;
    String timeTotal;
    String timeCurrent;
    /**
     * Remaining allowance in milliseconds, despite its name: it is read from Firebase and reduced
     * in steps of 30000.
     */
    long minutes;
    /**
     * Playback position split into hours, minutes and seconds by the one-second playback clock;
     * onFinish compares these to the totals below to tell whether the video has ended.
     */
    long currentMinutesTime;  long currentSecondTime; long currentHoursTime;
    /**
     * Set once the media is prepared; until then they stay zero.
     */
    long totalMinuteTime;  long totalSecondTime;  long totalHoursTime;
    /**
     * Milliseconds left in the current 30-second charging block, shown in fifteenTime and reset to
     * 30000 by pauseTime.
     */
    long blockTimeLeft = 1000 * 30;
    int offsetSeconds = 0;
    /** Number of the next subtitle block. */
    int lineText = 1;
    FrameLayout frameLayout;
    FileOutputStream fileOutputStreamTxtSpeech;
    FileOutputStream fileOutputStreamStrSpeech;
    FileOutputStream fileOutputStreamTxtTranslate;
    FileOutputStream fileOutputStreamStrTranslate;
    OutputStreamWriter outWriterFileTxtSpeech;
    OutputStreamWriter outWriterFileStrSpeech;
    OutputStreamWriter outWriterFileTxtTranslate;
    OutputStreamWriter outWriterFileStrTranslate;
    File fileTxtSpeech;
    File fileStrSpeech;
    File fileTxtTranslate;
    File fileStrTranslate;
    private CountDownTimer countDownTimer;
    ImageView imageBTNPlay;
    //translate from Cloud
    Translate translate;


    DatabaseReference reference;
    ValueEventListener minutesListener;
    String uid;

    /**
     * Set when the bind in onCreate completes and cleared on disconnect; callers check it for null
     * because binding is asynchronous.
     */
    private SpeechService mSpeechService;
    private AudioRecorder mVoiceRecorder;
    //firetBase

    FirebaseAuth auth;
    String textSpeech;
    TextView  textTranslated;
    /**
     * Result of the latest translateText call, written on the speech thread and read right after
     * by the listener.
     */
    String textTranslate;
    SeekBar seekBar;
//languageFrom and toTranslate
    SharedPreferences sharedPreferencesLanguageTo;
    SharedPreferences sharedPreferencesLanguageFrom;
    @SuppressLint("SdCardPath")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_watch_and_translate);
        sharedPreferencesLanguageTo=getSharedPreferences("languageTo",MODE_PRIVATE);
        sharedPreferencesLanguageFrom=getSharedPreferences("languageFrom",MODE_PRIVATE);
        // Must run before any translateText call, or translate stays null; it also relaxes
        // StrictMode for the main thread.
        translateService();
        // The four output files sit in the public Documents folder, made here if it is missing.
        // Each FileOutputStream opens without append, so every onCreate empties the files from
        // the last session.
        fileTxtSpeech=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"fileSpeech.txt");
        fileStrSpeech=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"fileSpeech.srt");
        fileTxtTranslate=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"fileTranslate.txt");
        fileStrTranslate=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),"fileTranslate.srt");
        fileTxtSpeech.getParentFile().mkdirs();
        try {
            fileOutputStreamTxtSpeech=new FileOutputStream(fileTxtSpeech);
            fileOutputStreamStrSpeech=new FileOutputStream(fileStrSpeech);
            fileOutputStreamTxtTranslate=new FileOutputStream(fileTxtTranslate);
            fileOutputStreamStrTranslate=new FileOutputStream(fileStrTranslate);
            outWriterFileTxtSpeech=new OutputStreamWriter(fileOutputStreamTxtSpeech);
            outWriterFileStrSpeech=new OutputStreamWriter(fileOutputStreamStrSpeech);
            outWriterFileTxtTranslate=new OutputStreamWriter(fileOutputStreamTxtTranslate);
            outWriterFileStrTranslate=new OutputStreamWriter(fileOutputStreamStrTranslate);
        } catch (FileNotFoundException e) {
            // On failure the user is told, the writers are left null and saveFiles writes nothing.
            e.printStackTrace();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        auth = FirebaseAuth.getInstance();
        uid = auth.getUid();
        // Requires a signed-in user, since the database path is built from the uid.
        reference = FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child("minutes");
        minutesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The node must hold a whole number of milliseconds. Each change, including the
                // activity's own setValue in onFinish, refreshes the labels.
                minutes = Long.parseLong(String.valueOf(snapshot.getValue()));
                updateTextTime();
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Toast.makeText(WatchAndTranslate.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
        textTranslated=findViewById(R.id.text_translate);
        videoView = findViewById(R.id.video);
        totalTime = findViewById(R.id.playerTotalTimeText);
        currentTime = findViewById(R.id.playerCurrentTimeText);
        seekBar = findViewById(R.id.playerSeekBar);
        frameLayout = findViewById(R.id.fram);
        textTime = findViewById(R.id.your_time);
        fifteenTime = findViewById(R.id.your_time_dis);
        intent = getIntent();
        strVideo = intent.getStringExtra("video");
        videoView.setVideoPath(strVideo);
        imageBTNPlay = findViewById(R.id.play);
        timeTotal = String.valueOf(videoView.getDuration());
        timeCurrent = String.valueOf(videoView.getCurrentPosition());

        imageBTNPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controllerVideo();
            }
        });

        //Update the current playback time every second
        new Runnable() {
            @Override
            public void run() {
                // A position of 3723456 ms gives sec 3723 and hour 1, leaving 123, so minute 2,
                // second 3 and ms 456, shown as 01:02:03,456.
                int sec = (videoView.getCurrentPosition() / 1000);
                int hour = sec / 3600;

                sec -= hour * 3600;
                int minute = sec / 60;

                sec -= minute * 60;
                int second = sec;
                int milliseconds =  videoView.getCurrentPosition() % 1000;
                currentHoursTime=hour;
                currentMinutesTime=minute;
                currentSecondTime=second;
                String totalTimeTmp = String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d",  hour, minute, second, milliseconds);
                currentTime.setText(totalTimeTmp);
                // Re-posting through the seek bar's handler repeats this on the main thread every
                // second; the direct run() call below starts the loop.
                seekBar.postDelayed(this, 1000);
            }
        }.run();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Same split as the playback clock but for the whole duration, which is only known
                // once the media is prepared.
                int sec = mp.getDuration() / 1000;
                int hour = sec / 3600;
                sec -= hour * 3600;
                int minute = sec / 60;

                sec -= minute * 60;
                int second = sec;
                int milliseconds = mp.getDuration() % 1000;
                totalHoursTime=hour;
                totalMinuteTime=minute;
                totalSecondTime=second;
                String totalTimeTmp = String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d",  hour, minute, second, milliseconds);
                totalTime.setText(totalTimeTmp);
            }
        });

        final Intent serviceIntent = new Intent(this, SpeechService.class);
        // Binding is asynchronous; the speech listener is attached in mServiceConnection once the
        // service connects.
        bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving ends the microphone, the charging, the balance's listener, the speech service
        // and the files.
        stopVoiceRecorder();
        if (countDownTimer != null) countDownTimer.cancel();
        reference.removeEventListener(minutesListener);
        if (mSpeechService != null) mSpeechService.removeListener(mSpeechServiceListener);
        unbindService(mServiceConnection);
        try {
            // The writers are built only after all four streams open, so checking one covers all
            // four.
            if (outWriterFileStrSpeech != null) {
                outWriterFileTxtSpeech.close();
                outWriterFileStrSpeech.close();
                outWriterFileTxtTranslate.close();
                outWriterFileStrTranslate.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond count as h:m:ss, with hours only when nonzero and minutes unpadded:
     * 3725000 gives 1:2:05, and 65000 gives 1:05.
     */
    public String milliSecondsToTimer(long milliseconds) {

        int hours = (int) (milliseconds / (1000 * 60 * 60));
        milliseconds = milliseconds % (1000 * 60 * 60);
        int minutes = (int) (milliseconds) / (1000 * 60);
        milliseconds = milliseconds % (1000 * 60);
        int seconds = (int) ((milliseconds) % (1000 * 60)) / 1000;


        String finalTimerString = "";


        if (hours > 0) {

            finalTimerString = hours + ":";

        }


        finalTimerString += (minutes + ":");


        if (seconds < 10) // pad seconds below 10 with a leading zero
            finalTimerString += ("0" + seconds);
        else
            finalTimerString += ("" + seconds);


        return finalTimerString;
    }
    /**
     * Receives recognition results from SpeechService and turns each one into a single numbered
     * subtitle block.
     */
    private final SpeechService.Listener mSpeechServiceListener =
            new SpeechService.Listener() {
                @Override
                public void onSpeechRecognized(final long offset, final String text, final boolean isFinal) {
                    // Translated here, on the speech service's thread, so the UI never waits for
                    // the network reply.
                    translateText(text);
                    // Copied into a final local because the field may be overwritten by the next
                    // result before the posted block runs.
                    final String translated = textTranslate;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            textSpeech = text;
                            // The stamp starts at the playback position when the result is handled
                            // on the main thread, not when the words were spoken.
                            long durationInMillis=videoView.getCurrentPosition();

                            long durationInSeconds = durationInMillis/1000;
                            long durationInHour = durationInSeconds/3600;


                            // For 3725123 ms this gives 3725 s and hour 1, then minutes 62 - 60 =
                            // 2 and seconds 3725 - 3600 - 120 = 5, so 01:02:05,123.
                            long durationInMinutes = durationInSeconds/60 - durationInHour*60;
                            durationInSeconds = durationInSeconds - 3600*durationInHour - 60*durationInMinutes;
                            @SuppressLint("DefaultLocale") String startTime=
                                    String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d", durationInHour, durationInMinutes, durationInSeconds, durationInMillis%1000);
                            // The end is offset seconds after the start, carried into minutes and hours.
                            long endInMillis = durationInMillis + offset * 1000;
                            // For a start of 61500 ms and an offset of 3, the end is 64500 ms,
                            // shown as 00:01:04,500.
                            @SuppressLint("DefaultLocale") String durationTimeOut=
                                    String.format(Locale.getDefault(), "%02d:%02d:%02d,%03d", endInMillis / 3600000, endInMillis / 60000 % 60, endInMillis / 1000 % 60,
                                            endInMillis%1000);
                            textTranslated.setText(translated);
                            // lineText is incremented after use, so blocks are numbered 1, 2, 3 in
                            // the order results reach the main thread.
                            saveFiles(lineText++, startTime + " --> " + durationTimeOut, textSpeech, translated);
                    }
                    });
                }
                };

    /**
     * Attaches the listener once the bound service is available, and detaches it if the service
     * connection is lost.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder binder) {
            mSpeechService = SpeechService.from(binder);
            mSpeechService.addListener(mSpeechServiceListener);
        }
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mSpeechService.removeListener(mSpeechServiceListener);
            mSpeechService = null;
        }
    };
    /**
     * Bridges the recorder's voice detection to the service. A stream opens at the recorder's
     * sample rate when voice starts, audio chunks are forwarded, and the stream is finished when
     * voice ends; each call is dropped while the service is not bound.
     */
    private final AudioRecorder.Callback mVoiceCallback = new AudioRecorder.Callback() {
        @Override
        public void onVoiceStart() {
            if (mSpeechService != null) {
                mSpeechService.startRecognizing(mVoiceRecorder.getSampleRate(),true);
            }
        }
        @Override
        public void onVoice(byte[] data, int size) {
            if (mSpeechService != null) {
                mSpeechService.recognize(data, size);
            }
        }
        @Override
        public void onVoiceEnd() {
            if (mSpeechService != null) {
                mSpeechService.finishRecognizing();

            }
        }
    };
    //START And STOP Speech Service
    private void startVoiceRecorder() {
        // Stops any earlier recorder so only one holds the microphone.
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
        mVoiceRecorder = new AudioRecorder(mVoiceCallback);
        mVoiceRecorder.start();
        // Takes 30 seconds off the local allowance at each start. This is not written to Firebase
        // here; the next onFinish step writes the whole balance, including this deduction.
        minutes-=1000 * 30;
    }
    private void stopVoiceRecorder() {
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
    }
    //StartTranslate Cloud
    private void translateService(){
        // Permitting everything on the main thread lets the blocking credential load below, and
        // later translate calls made there, run without a StrictMode violation.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        GoogleCredentials credentials;
        // Credentials are read from a raw resource bundled with the app; on an IOException
        // translate is left null.
        try (InputStream stream = getApplicationContext().getResources().openRawResource(R.raw.mediatranslation)) {
            credentials = GoogleCredentials.fromStream(stream);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).build().getService();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void translateText(String textToTranslate) {
        // Always targets "ar" with the "nmt" model. No source language is passed, so the service
        // detects it. A failed request is shown, and the phrase is kept with no translation.
        try {
            // A blocking network call that runs on whichever thread calls translateText, here the
            // speech service's thread.
            Translation translation = translate.translate(textToTranslate,Translate.TranslateOption.targetLanguage("ar"),Translate.TranslateOption.model("nmt"));
            textTranslate = translation.getTranslatedText();
        } catch (TranslateException e) {
            textTranslate = "";
            // The toast goes through runOnUiThread because this code runs off the main thread.
            runOnUiThread(() -> Toast.makeText(WatchAndTranslate.this, e.getMessage(), Toast.LENGTH_SHORT).show());
        }
    }
    /**
     * Writes one subtitle block (blank line, counter, stamp, text) to each .srt file, with the
     * source text in the speech files and the translation in the translate files; plain text goes
     * to the .txt files. Nothing is written where onCreate could not open the writers.
     */
    private void saveFiles(int counterSplitFile, String stamp, String textSources, String textTranslate) {
        if (outWriterFileStrSpeech == null) {
            return;
        }
        try {
            // For block 1 stamped 00:00:01,000 --> 00:00:04,000 with text hello, the .srt text is
            // a blank line, then 1, the stamp and hello, each ending in a newline.
            String translateSrtFile = "\n" + counterSplitFile + "\n" + stamp + "\n" + textTranslate + "\n";
            String speechSrtFile = "\n" + counterSplitFile + "\n" + stamp + "\n" + textSources + "\n";
            String txtFileTranslate = "\n" + textTranslate;
            String txtFileSpeech = "\n" + textSources;
            // Each writer is flushed and its descriptor synced right after its append, so every
            // block reaches storage as it is written rather than only at close.
            outWriterFileStrSpeech.append(speechSrtFile);
            outWriterFileStrSpeech.flush();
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
            // Rescanned after every block so the growing files show up through the media store.
            finishFiles();
        } catch (IOException e) {
            // Showing a toast directly is allowed here because saveFiles runs from the runnable
            // posted to the main looper.
            Toast.makeText(WatchAndTranslate.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Asks the media scanner to index each of the four files by path, with no MIME type and no
     * completion callback.
     */
    private void finishFiles() {
        MediaScannerConnection.scanFile(this, new String[]{fileStrTranslate.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileTxtTranslate.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileStrSpeech.getAbsolutePath()}, null, null);
        MediaScannerConnection.scanFile(this, new String[]{fileTxtSpeech.getAbsolutePath()}, null, null);}
    //startTime every 30 seconds
    private void startTime() {
        // One 30-second block ticking every second. onFinish chains the next block, so charging
        // goes on until pauseTime, leaving, the end of the video or an empty allowance.
        countDownTimer = new CountDownTimer(1000 * 30, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick stores the block's remaining time and redraws both labels.
                blockTimeLeft = millisUntilFinished;
                updateTextTime();
            }
            @Override
            public void onFinish(){
                // Below 30 seconds of allowance no further block is started, so charging stops
                // while the video may keep playing.
                if (minutes<1000*30)
                    Toast.makeText(WatchAndTranslate.this, "buy more minutes for continue", Toast.LENGTH_SHORT).show();

                else {

                        // The video counts as done only when the position's hours, minutes and
                        // seconds each reach the total's value.
                        boolean isDoneTime = currentHoursTime >= totalHoursTime && currentMinutesTime >= totalMinuteTime && currentSecondTime >= totalSecondTime;

                    if (isDoneTime)
                        pauseTime();
                    else {
                        minutes -=  30 *1000;
                        // Writing the new balance back also triggers minutesListener, which
                        // redraws the labels.
                        reference.setValue(minutes);
                        // Starting a fresh timer replaces countDownTimer, so pauseTime and
                        // onDestroy cancel whichever block is live.
                        startTime();
                    }


                }
            }
        }.start();
    }
    private void pauseTime() {
        // countDownTimer is used without a null check; each caller reaches this only after
        // startTime has set it.
        blockTimeLeft =1000 * 30;
        countDownTimer.cancel();
        updateTextTime();
    }
    private void updateTextTime() {
        // Both inputs are milliseconds: a block of 29000 shows 00:29, and an allowance of 150000
        // shows 02:30. Minute counts above 99 widen the field rather than wrapping.
        int minutesBlock = (int) (blockTimeLeft / 1000) / 60;
        int secondsBlock = (int) (blockTimeLeft / 1000) % 60;
        String timeBlockLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutesBlock, secondsBlock);
        int minutesComplete = (int) (minutes / 1000) / 60;
        int secondsComplete = (int) (minutes / 1000) % 60;
        String timeCompletedFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutesComplete, secondsComplete);
        fifteenTime.setText(timeBlockLeftFormatted);
        textTime.setText(timeCompletedFormatted);}
    //ControllerVideo
    private void controllerVideo() {
        // Toggles playback, and with it the microphone and the charging timer, so recognition and
        // charging run only while the video plays.
        if (videoView.isPlaying()) {
            videoView.pause();
            stopVoiceRecorder();
            //pause time
            pauseTime();
            imageBTNPlay.setImageResource(R.drawable.play);
        } else {
            if (videoView.isPressed())
                videoView.resume();
            else
                videoView.start();
            // Each play gets a fresh recorder and a fresh 30-second block, both stopped again by
            // the pause branch above.
            startVoiceRecorder();

            //start Time
            startTime();
            imageBTNPlay.setImageResource(R.drawable.pause);
        }
    }
}
