/*
 * Recognises speech for the floating windows and hands each listener only the text of each result.
 */
package telmerio.developer.mediatranslation;

import android.os.IBinder;

import com.google.cloud.speech.v1.SpeechRecognitionResult;

/** Recognises speech for the floating windows; each result is the text alone. */
public class SpeechServiceSimple extends RecognizingService<SpeechServiceSimple.Listener> {

    public interface Listener {
        void onSpeechRecognized(String text, boolean isFinal);
    }

    public static SpeechServiceSimple from(IBinder binder) {
        return (SpeechServiceSimple) ((SpeechBinder) binder).service;
    }

    @Override
    void deliver(Listener listener, SpeechRecognitionResult result) {
        // Uses the first alternative's transcript; isFinal is always true.
        listener.onSpeechRecognized(result.getAlternatives(0).getTranscript(), true);
    }
}
