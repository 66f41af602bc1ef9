/*
 * Runs a floating overlay window that records the microphone, streams the audio to the bound
 * SpeechServiceSimple and shows each recognised phrase after on-device ML Kit translation.
 * Listening is paid for from a time balance in milliseconds, kept in the Firebase Realtime
 * Database under Users/<uid>/<balanceNode()>. A value listener mirrors that balance into minutes.
 * Starting charges one 30-second block up front, and a CountDownTimer charges the next block each
 * time one runs out. The stopped flag ties the play/pause button, the recorder and the timer
 * together, and onDestroy undoes what onCreate set up.
 */
package telmerio.developer.mediatranslation;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import java.util.Locale;

public class MediumQuality extends Service implements View.OnClickListener{
   /**
    * fifteenTime shows the time left in the current paid block and textTime shows the remaining
    * balance, both as mm:ss.
    */
   private TextView fifteenTime,speechToText,textTime;
   private String stringSpeech = "";
    /**
     * True while the recorder and block timer are idle; checkButtonStart reads it to decide
     * between start and pause.
     */
    private boolean stopped = true;
    /**
     * Tracks whether the settings row is shown; a touch release toggles it and pausing resets it
     * to true.
     */
    private boolean hideShow = true;
    private ImageView startListening;
    /**
     * blockTimeLeft is the milliseconds left in the running block; minutes is the balance in
     * milliseconds, not minutes.
     */
    long blockTimeLeft = 30000,minutes;
    private CountDownTimer countDownTimer;
    int sizeText = 18;
     DatabaseReference reference;
    ValueEventListener minutesListener;
      FirebaseAuth auth;
      String uid;
    ImageView hide;
    RelativeLayout relativeTextTranslation;
    LinearLayout relativeSetting;
    RelativeLayout show;
    /**The service that will do the real Speech-to-Text.*/
    private SpeechServiceSimple mSpeechService;
    /**The MLKIT translator .*/
    Translator translator;
    /**Options built from the chosen source and target languages.*/
    TranslatorOptions options;
    /**
     * Used to record audio.
     * Not to be confused with AudioRecord.
     */
    private AudioRecorder mVoiceRecorder;
    SharedPreferences sharedPreferencesLanguageFrom,sharedPreferencesLanguageTo;
    /**
     * Every result, interim or final, is posted to the main looper so the view update runs on the
     * main thread, then translated; the shown text is replaced by the latest translation.
     */
    private final SpeechServiceSimple.Listener mSpeechServiceListener =
            new SpeechServiceSimple.Listener() {
                @Override
                public void onSpeechRecognized(final String text, final boolean isFinal) {

                        new Handler(Looper.getMainLooper()).post(() -> {

                            translateText(text)
                                    .addOnSuccessListener(
                                            s -> {
                                                // Translation successful.
                                                speechToText.setText(s);
                                            })
                                    .addOnFailureListener(
                                            e -> Toast.makeText(MediumQuality.this, "Error \n "+e.getMessage(), Toast.LENGTH_SHORT).show());

                        });
                }

            };

    /**Service connection for Speech-to-Text.*/
    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        // Binding is asynchronous, so mSpeechService stays null until this runs and the voice
        // callbacks drop audio until then.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mSpeechService = SpeechServiceSimple.from(service);
            mSpeechService.addListener(mSpeechServiceListener);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mSpeechService.removeListener(mSpeechServiceListener);
            mSpeechService = null;
        }

    };


    /**
     * Bridges the recorder to the speech service: a voice start opens a recognition stream at the
     * recorder's sample rate, chunks are fed in, and a voice end closes it.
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

    /**
     * Starts listening to the microphone.
     */
    private void startVoiceRecorder() {
        // An earlier recorder is stopped before the field is replaced, so it is not left running
        // untracked.
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
        mVoiceRecorder = new AudioRecorder(mVoiceCallback);
        mVoiceRecorder.start();
    }

    /**
     * Stops listening to the microphone.
     */
    private void stopVoiceRecorder() {
        // Also cancels the block timer and zeroes blockTimeLeft, so the unused part of the current
        // paid block is dropped, not refunded.
        if (mVoiceRecorder != null) {
            mVoiceRecorder.stop();
        }
        pauseTime();
        startListening.setImageResource(R.drawable.play);
        stopped = true;
        hideShow = true;

        Toast.makeText(this, "paused", Toast.LENGTH_SHORT).show();
    }
    /**
     * Toggles listening. Starting needs at least one 30000 ms block in the balance.
     */
    private void checkButtonStart(){
        if (stopped){
            if (minutes<30000){
                Toast.makeText(this, "buy or ad", Toast.LENGTH_SHORT).show();
            }else {
                stopped = false;
                startTime();
                // The first block is charged before any audio is heard; for example, 95000 becomes
                // 65000, and that value is written back to the database.
                minutes-=30000;
                reference.setValue(minutes);
                startListening.setImageResource(R.drawable.pause);
                startVoiceRecorder();
                Toast.makeText(this, "started", Toast.LENGTH_SHORT).show();
            }

        }else {
            stopVoiceRecorder();

        }
    }

    /** The Floating Widget View**/
    private View mFloatingView;

    /** The Window Manager**/
    private WindowManager mWindowManager;

    /** Layout Params to the view**/
    WindowManager.LayoutParams params;

    /** Layout Param Type**/
    int LAYOUT_FLAG;
    public MediumQuality() {
    }
    @Override
    public void onCreate() {
        super.onCreate();

        /*UID&&DATABASE*/
        auth = FirebaseAuth.getInstance();
         uid = auth.getUid();
         // The balance lives at Users/<uid>/<balanceNode()>, here Users/<uid>/minutesMedium.
         reference = FirebaseDatabase.getInstance().getReference().child("Users").child(uid).child(balanceNode());
        minutesListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The value is parsed through its string form, so a stored number and a numeric
                // string both work.
                minutes = Long.parseLong(String.valueOf(snapshot.getValue()));
                updateTextTime();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(MediumQuality.this, error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });




          // Separate preference files hold the chosen source and target languages, which are read
          // once when the translator is built below.
          sharedPreferencesLanguageTo = getSharedPreferences("languageTo",MODE_PRIVATE);
         sharedPreferencesLanguageFrom = getSharedPreferences("languageFrom",MODE_PRIVATE);




        // Inflate the float view layout we created
        mFloatingView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);

    //Pick the overlay window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_PHONE;
        }
         // Full width and content height; FLAG_NOT_FOCUSABLE leaves key input and focus to the app
         // underneath.
         params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        //Specify the view position
        params.gravity = Gravity.END | Gravity.BOTTOM;

        // Initialize WindowManager then display the layout
       mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);


         speechToText = mFloatingView.findViewById(R.id.speech_to_text);
         hide = mFloatingView.findViewById(R.id.hide);
         relativeTextTranslation = mFloatingView.findViewById(R.id.translate_layout);
         relativeSetting = mFloatingView.findViewById(R.id.linear_setting);
         show = mFloatingView.findViewById(R.id.show);
         textTime = mFloatingView.findViewById(R.id.text_time);
         startListening = mFloatingView.findViewById(R.id.start_listen);
         fifteenTime = mFloatingView.findViewById(R.id.fifteen_time);

        mFloatingView.findViewById(R.id.buttonClose).setOnClickListener(this);
        mFloatingView.findViewById(R.id.start_listen).setOnClickListener(this);
        mFloatingView.findViewById(R.id.size_text_low).setOnClickListener(this);
        mFloatingView.findViewById(R.id.hide_show).setOnClickListener(this);
        mFloatingView.findViewById(R.id.hide).setOnClickListener(this);
        mFloatingView.findViewById(R.id.size_text_high).setOnClickListener(this);
        mFloatingView.findViewById(R.id.back).setOnClickListener(this);

        //Drag and move floating view using user's touch action.
       mFloatingView.findViewById(R.id.relativeLayoutParent).setOnTouchListener(new View.OnTouchListener() {
            private int initialX;
            private int initialY;
            private float initialTouchX;
            private float initialTouchY;

            @Override
            public boolean onTouch( View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Example: params.x 0 with a press at rawX 500, then a move to 560, gives
                        // params.x = 0 + 60 = 60.
                        initialX = params.x;
                        initialY = params.y;
                        initialTouchX = event.getRawX();
                        initialTouchY = event.getRawY();
                        return true;
                    // There is no break here, so a release also runs the move case, which
                    // reapplies the final offset.
                    case MotionEvent.ACTION_UP:
                        // Toggle the settings row, then fall through to update the position
                        if (hideShow){
                            relativeSetting.setVisibility(View.GONE);
                            hideShow = false;
                        }else {
                            relativeSetting.setVisibility(View.VISIBLE);
                            hideShow = true;
                        }
                    case MotionEvent.ACTION_MOVE:

                        params.x = initialX + (int) (event.getRawX() - initialTouchX);
                        params.y = initialY + (int) (event.getRawY() - initialTouchY);

                        mWindowManager.updateViewLayout(mFloatingView, params);
                        return true;
                }
                return false;
            }
        });




        // The translator is built once from the stored languages, so a language change only takes
        // effect when the service is created again.
        options = new TranslatorOptions.Builder()
                .setSourceLanguage(getDefaultLanguageCodeFrom())
                .setTargetLanguage(getDefaultLanguageCodeTo())
                .build();
        translator =
                Translation.getClient(options);

        //Add the view to the window
        mWindowManager.addView(mFloatingView, params);
        updateTextTime();

        // BIND_AUTO_CREATE starts the speech service if needed, and the listener is attached once
        // the connection arrives.
        bindService(new Intent(this,SpeechServiceSimple.class), mServiceConnection, BIND_AUTO_CREATE);    }

    @Override
    public IBinder onBind(Intent intent) {
        // The overlay is a started service only, so it offers no binder.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFloatingView != null) mWindowManager.removeView(mFloatingView);
        // Closing while listening ends the microphone and the charging with the window.
        if (!stopped) stopVoiceRecorder();
        // Detaching the value listener stops database updates from reaching the removed views.
        reference.removeEventListener(minutesListener);
        if (mSpeechService != null) mSpeechService.removeListener(mSpeechServiceListener);
        unbindService(mServiceConnection);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.start_listen:
                checkButtonStart();

                break;
            case R.id.buttonClose:
                stopSelf();
                break;
            case R.id.size_text_high:
                // Text size stays within 12 to 24 sp, starting at 18.
                if (sizeText<24){
                    sizeText++;
                    speechToText.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
                }else {
                    Toast.makeText(this, "max", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.size_text_low:
                if (sizeText>12){
                    sizeText--;
                    speechToText.setTextSize(TypedValue.COMPLEX_UNIT_SP,sizeText);
                }else {
                    Toast.makeText(this, "max", Toast.LENGTH_SHORT).show();
                }
                break;
            // Shrinks the window to content width. New params reset x and y to 0, so any dragged
            // position is lost; the touch listener keeps working because it reads the params
            // field.
            case R.id.hide_show:
                show.setVisibility(View.GONE);
                hide.setVisibility(View.VISIBLE);
                params  = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM | Gravity.END;
                mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                mWindowManager.updateViewLayout(mFloatingView,params);

                break;
            // Restores the full-width layout, again at offset 0,0.
            case R.id.hide:
                hide.setVisibility(View.GONE);
                show.setVisibility(View.VISIBLE);


                params  = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT,
                        LAYOUT_FLAG,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
                params.gravity = Gravity.BOTTOM | Gravity.END;
                mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                mWindowManager.updateViewLayout(mFloatingView,params);
                break;
            case R.id.back:
                Intent intent = new Intent(this,LanguageMedium.class);
                // NEW_TASK is needed to start an activity from a service context; the overlay then
                // stops, so the chosen languages are read on the next launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                stopSelf();
                break;
        }
    }

    /** The node under Users/<uid> that holds the balance that this window spends. */
    String balanceNode() {
        return "minutesMedium";
    }

    /** Translates one recognised phrase with the on-device translator. */
    Task<String> translateText(String text) {
        return translator.translate(text);
    }

    private void startTime(){


        // Counts one 30-second block, ticking each second so the countdown and balance labels
        // refresh.
        countDownTimer= new CountDownTimer(30000,1000) {
            @Override
            public void onTick(long l) {
                blockTimeLeft = l;
                updateTextTime();
            }

            @Override
            public void onFinish() {
                // Charges the next block if the balance covers it; for example, from 65000 it goes
                // to 35000, then to 5000, and at the next finish 5000 is too little, so listening
                // stops.
                if (minutes < 30000){
                    stopVoiceRecorder();
                    Toast.makeText(MediumQuality.this, "buy more minutes for continue", Toast.LENGTH_SHORT).show();
                }else {
                    minutes-=30000;
                    reference.setValue(minutes);
                    startTime();

                }
            }
        }.start();
    }
    /**
     * countDownTimer exists here because stopVoiceRecorder is only called after startTime has run.
     */
    private void pauseTime(){
        countDownTimer.cancel();
        blockTimeLeft = 0;
        updateTextTime();
    }
    private void updateTextTime(){
        // Milliseconds become mm:ss; for example, 29000 shows 00:29 and a balance of 95000 shows
        // 01:35.
        int min = (int)(blockTimeLeft/1000)/60;
        int sec = (int)(blockTimeLeft /1000)%60;
        String time = String.format(Locale.getDefault(),"%02d:%02d",min,sec);
        int minBalance = (int)(minutes/1000)/60;
        int secBalance = (int)(minutes /1000)%60;
        String timeBalance = String.format(Locale.getDefault(),"%02d:%02d",minBalance,secBalance);
        fifteenTime.setText(time);
        textTime.setText(timeBalance);
    }


     /**
      * Returns the source language stored under langFrom, or null if nothing was saved.
      */
     private String getDefaultLanguageCodeFrom() {
        final StringBuilder languageBuilder = new StringBuilder(String.valueOf(sharedPreferencesLanguageFrom.getString("langFrom",null)));
         final String region = sharedPreferencesLanguageFrom.getString("countryFrom",null);

        if (!TextUtils.isEmpty(region)) {
            languageBuilder.append("-").append(region);
        }

        return sharedPreferencesLanguageFrom.getString("langFrom",null);

    }
     /**
      * Returns the target language stored under langTo in the languageTo preferences.
      */
     private String getDefaultLanguageCodeTo() {
        final StringBuilder languageBuilder = new StringBuilder(String.valueOf(sharedPreferencesLanguageFrom.getString("langFrom",null)));
         final String region = sharedPreferencesLanguageFrom.getString("countryTo",null);

        if (!TextUtils.isEmpty(region)) {
            languageBuilder.append("-").append(region);
        }

        return sharedPreferencesLanguageTo.getString("langTo",null);
    }



 private void translationOptionMl(){

     translator.translate(speechToText.getText().toString())
             .addOnSuccessListener(
                     s -> {
                         // Translation successful.
                         speechToText.setText(s);
                     });
 }



}
