/*
 * Recognises speech for WatchAndTranslate and hands each listener the result's end offset in
 * seconds together with its text.
 */
package telmerio.developer.mediatranslation;

import android.os.IBinder;

import com.google.cloud.speech.v1.SpeechRecognitionResult;

/** Recognises speech for WatchAndTranslate; each result comes with its end offset in seconds. */
public class SpeechService extends RecognizingService<SpeechService.Listener> {

    public interface Listener {
        void onSpeechRecognized(long offset, String text, boolean isFinal);
    }

    public static SpeechService from(IBinder binder) {
        // Works only with the binder from RecognizingService.onBind, in the same process.
        return (SpeechService) ((SpeechBinder) binder).service;
    }

    @Override
    void deliver(Listener listener, SpeechRecognitionResult result) {
        // Only the whole seconds of the end time are passed on; isFinal is always true.
        listener.onSpeechRecognized(result.getResultEndTime().getSeconds(),
                result.getAlternatives(0).getTranscript(), true);
    }
}
