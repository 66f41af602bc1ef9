/*
 * Holds one utterance at a time. startRecognizing clears the buffer and records the rate,
 * recognize appends each chunk, and finishRecognizing builds a request from the saved language,
 * then clears the buffer. The synchronous recognize call is queued on a single-thread executor, so
 * requests run one at a time in the order they were finished. Results reach listeners on that
 * executor thread, and each subclass decides through deliver what a listener receives.
 */
package telmerio.developer.mediatranslation;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.api.gax.core.FixedCredentialsProvider;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.speech.v1.RecognitionAudio;
import com.google.cloud.speech.v1.RecognitionConfig;
import com.google.cloud.speech.v1.SpeechClient;
import com.google.cloud.speech.v1.SpeechRecognitionResult;
import com.google.cloud.speech.v1.SpeechSettings;
import com.google.protobuf.ByteString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * What SpeechService and SpeechServiceSimple share: a bound service that gathers the audio heard
 * between startRecognizing and finishRecognizing, sends it to Speech-to-Text off the main thread
 * in the language saved as langFrom and countryFrom, and hands each result to every listener.
 */
abstract class RecognizingService<L> extends Service {
    private static final String TAG = "RecognizingService";
    /**
     * The binder carries the service object itself, so each subclass's from() can cast it back;
     * this only works for clients in the same process.
     */
    private final IBinder mBinder = new SpeechBinder(this);
    /**
     * Copy-on-write lets listeners be added or removed while the executor thread is iterating over
     * them.
     */
    private final List<L> mListeners = new CopyOnWriteArrayList<>();
    /**
     * A single thread keeps the requests in order and also runs the client's close.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Only touched inside synchronized methods, so chunks from the recording thread and a finish
     * never interleave.
     */
    private final ByteArrayOutputStream mAudio = new ByteArrayOutputStream();
    private SpeechClient mSpeechClient;
    private int mSampleRate;
    private boolean mPunctuation;

    static class SpeechBinder extends Binder {
        final RecognizingService<?> service;

        SpeechBinder(RecognizingService<?> service) {
            this.service = service;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream stream = getResources().openRawResource(R.raw.mediatranslation)) {
            // Credentials come from a raw resource. If reading fails, mSpeechClient stays null.
            mSpeechClient = SpeechClient.create(SpeechSettings.newBuilder().setCredentialsProvider(FixedCredentialsProvider.create(GoogleCredentials.fromStream(stream))).build());
        } catch (IOException e) {
            Log.e(TAG, "The speech client could not be built", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // close is queued behind any pending requests so they finish first; shutdown still runs
        // queued tasks but accepts no new ones.
        mExecutor.execute(mSpeechClient::close);
        mExecutor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void addListener(@NonNull L listener) {
        mListeners.add(listener);
    }

    public void removeListener(@NonNull L listener) {
        mListeners.remove(listener);
    }

    /** Starts gathering one utterance of 16-bit mono PCM at the given rate. */
    public synchronized void startRecognizing(int sampleRate, boolean punctuation) {
        mSampleRate = sampleRate;
        mPunctuation = punctuation;
        // Drops any audio left over from an utterance that was never finished.
        mAudio.reset();
    }

    public synchronized void recognize(byte[] data, int size) {
        // The bytes are copied, so the caller may reuse its array for the next read.
        mAudio.write(data, 0, size);
    }

    /** Sends the utterance gathered since startRecognizing to be recognised. */
    public synchronized void finishRecognizing() {
        // Read on every finish, so a language change applies to the next utterance; for example,
        // langFrom "fr" and countryFrom "CA" give "fr-CA", and with nothing saved the code is
        // "en-US".
        SharedPreferences languageFrom = getSharedPreferences("languageFrom", MODE_PRIVATE);
        final RecognitionConfig config = RecognitionConfig.newBuilder()
                .setEncoding(RecognitionConfig.AudioEncoding.LINEAR16)
                .setSampleRateHertz(mSampleRate)
                .setLanguageCode(languageFrom.getString("langFrom", "en") + "-" + languageFrom.getString("countryFrom", "US"))
                .setEnableAutomaticPunctuation(mPunctuation)
                .build();
        // The audio is snapshotted under the lock before the reset below, so the queued request
        // keeps its own copy.
        final RecognitionAudio audio = RecognitionAudio.newBuilder()
                .setContent(ByteString.copyFrom(mAudio.toByteArray()))
                .build();
        mAudio.reset();
        mExecutor.execute(() -> {
            // Blocks the executor thread until the reply arrives, so deliver, and with it each
            // listener, runs on that thread.
            for (SpeechRecognitionResult result : mSpeechClient.recognize(config, audio).getResultsList()) {
                for (L listener : mListeners) {
                    deliver(listener, result);
                }
            }
        });
    }

    /** Hands one result to one listener in the form that the listener takes. */
    abstract void deliver(L listener, SpeechRecognitionResult result);
}
