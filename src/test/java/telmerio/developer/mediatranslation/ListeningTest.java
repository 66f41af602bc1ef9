/*
 * Runs the two floating translation windows as services with the speech service bound by hand,
 * feeds them audio, and checks the text shown and the balance charged. Two further tests drive
 * AudioRecorder and SpeechServiceSimple directly. Before each test the user signs in and English
 * (US) to German is saved in the same preference files the language screens write. A short listen
 * takes 90000 down to 60000 ms, one 30-second step.
 */
package telmerio.developer.mediatranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.List;

/** J5 and J9, the floating windows; the voice rule that they hear by; silence unheard. */
public class ListeningTest extends AppTestBase {
    private String uid;
    /**
     * The window service opened last, kept so a test can destroy it.
     */
    private Service service;

    @Before
    public void signInAndSaveLanguages() {
        uid = signIn();
        app.getSharedPreferences("languageFrom", 0).edit().putString("langFrom", "en").putString("countryFrom", "US").apply();
        app.getSharedPreferences("languageTo", 0).edit().putString("langTo", "de").apply();
    }

    /** Starts the window as the language screens do, with its speech service bound. */
    private View openWindow(Class<? extends MediumQuality> window) {
        // The binder is registered before the window service is set up, so a bind to
        // SpeechServiceSimple made during that setup receives it.
        SpeechServiceSimple speech = Robolectric.setupService(SpeechServiceSimple.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SpeechServiceSimple.class), speech.onBind(null));
        service = Robolectric.setupService(window);
        idle();
        // The floating window is the last view the service added to the window manager.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
        return views.get(views.size() - 1);
    }

    private void playHearAndPause(View window) throws InterruptedException {
        feedAudio(0.5);
        window.findViewById(R.id.start_listen).performClick();
        assertEquals("started", ShadowToast.getTextOfLatestToast());
        TextView text = window.findViewById(R.id.speech_to_text);
        // The translated text arrives asynchronously, so the test polls until it carries the "de"
        // target prefix.
        waitFor(() -> text.getText().toString().startsWith("[de] audio of "));
        window.findViewById(R.id.start_listen).performClick();
        assertEquals("paused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediumWindowHearsTranslatesAndCharges() throws InterruptedException {
        node(uid, "minutesMedium").setValue(90000L);
        View window = openWindow(MediumQuality.class);
        playHearAndPause(window);
        // One 30-second charge: 90000 - 30000 = 60000, shown as 01:00.
        assertEquals(60000L, read(uid, "minutesMedium"));
        assertEquals("01:00", ((TextView) window.findViewById(R.id.text_time)).getText().toString());
    }

    @Test
    public void highWindowTranslatesInTheCloudAndChargesMinutes() throws InterruptedException {
        node(uid, "minutes").setValue(90000L);
        node(uid, "minutesMedium").setValue(90000L);
        // The high window charges the "minutes" balance and leaves "minutesMedium" at 90000.
        playHearAndPause(openWindow(FloatingViewService.class));
        assertEquals(60000L, read(uid, "minutes"));
        assertEquals(90000L, read(uid, "minutesMedium"));
    }

    @Test
    public void closingWhileListeningStopsTheCharge() {
        node(uid, "minutesMedium").setValue(90000L);
        feedAudio();
        View window = openWindow(MediumQuality.class);
        window.findViewById(R.id.start_listen).performClick();
        window.findViewById(R.id.buttonClose).performClick();
        // Robolectric does not destroy a service that stops itself, so the test calls onDestroy
        // before letting a minute of main-looper time pass.
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        // Only the charge taken at start remains; the idle minute after closing adds none.
        assertEquals(60000L, read(uid, "minutesMedium"));
    }

    @Test
    public void underThirtySecondsPlayAsksToBuy() {
        node(uid, "minutesMedium").setValue(29000L);
        openWindow(MediumQuality.class).findViewById(R.id.start_listen).performClick();
        // Under the 30-second minimum, listening does not start, a "buy or ad" toast shows and
        // nothing is charged.
        assertEquals("buy or ad", ShadowToast.getTextOfLatestToast());
        assertEquals(29000L, read(uid, "minutesMedium"));
    }

    @Test
    public void aShortPauseStaysInOneVoiceAndALongSilenceEndsIt() throws InterruptedException {
        // Callbacks arrive on the recorder's thread while the test thread polls. The list is
        // therefore thread-safe, and the byte count lives in a one-element array that the
        // anonymous class can update.
        List<String> heard = new CopyOnWriteArrayList<>();
        long[] bytes = new long[1];
        feedAudio(0.25, 0.5, 0.25, 2);
        AudioRecorder recorder = new AudioRecorder(new AudioRecorder.Callback() {
            @Override
            public void onVoiceStart() {
                heard.add("start");
            }

            @Override
            public void onVoice(byte[] data, int size) {
                bytes[0] += size;
            }

            @Override
            public void onVoiceEnd() {
                heard.add("end");
            }
        });
        recorder.start();
        waitFor(() -> heard.contains("end"));
        // Gives the recorder time to report any second voice before it stops, so the exact-list
        // check below would see it.
        Thread.sleep(200);
        recorder.stop();
        assertEquals(List.of("start", "end"), heard);
        // the voice, its short pause and one second of the silence after it
        double seconds = bytes[0] / 2.0 / recorder.getSampleRate();
        assertTrue(String.valueOf(seconds), seconds >= 2 && seconds < 2.1);
    }

    @Test
    public void silenceReachesNoListener() throws InterruptedException {
        SpeechServiceSimple speech = Robolectric.setupService(SpeechServiceSimple.class);
        List<String> results = new CopyOnWriteArrayList<>();
        speech.addListener((text, isFinal) -> results.add(text));
        speech.startRecognizing(16000, true);
        // 32000 zero bytes at 16000 Hz are one second of silence, which must produce no result.
        speech.recognize(new byte[32000], 32000);
        speech.finishRecognizing();
        byte[] loud = new byte[32000];
        // Setting every second byte makes each two-byte sample non-zero.
        for (int i = 0; i < loud.length; i += 2) {
            loud[i + 1] = 0x20;
        }
        speech.startRecognizing(16000, true);
        speech.recognize(loud, loud.length);
        speech.finishRecognizing();
        waitFor(() -> !results.isEmpty());
        // Only the loud pass reaches the listener: 32000 bytes / 2 / 16000 Hz = 1.0 seconds.
        assertEquals(List.of("audio of 1.0 seconds"), results);
    }
}
