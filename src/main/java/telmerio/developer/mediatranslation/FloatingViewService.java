package telmerio.developer.mediatranslation;

import android.os.StrictMode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The high tier's floating window: MediumQuality's window and listening, charged against
 * Users/<uid>/minutes, each phrase translated by Cloud Translation from the saved langFrom into
 * the saved langTo.
 */
public class FloatingViewService extends MediumQuality {
    Translate translate;
    /** Cloud Translation waits on the network, so its requests run here, off the main thread. */
    private static final ExecutorService TRANSLATE_EXECUTOR = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try (InputStream stream = getResources().openRawResource(R.raw.mediatranslation)) {
            GoogleCredentials credentials = GoogleCredentials.fromStream(stream);
            translate = TranslateOptions.newBuilder().setCredentials(credentials).build().getService();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    String balanceNode() {
        return "minutes";
    }

    @Override
    Task<String> translateText(String text) {
        return Tasks.call(TRANSLATE_EXECUTOR, () -> translate.translate(text,
                Translate.TranslateOption.sourceLanguage(sharedPreferencesLanguageFrom.getString("langFrom", null)),
                Translate.TranslateOption.targetLanguage(sharedPreferencesLanguageTo.getString("langTo", null)))
                .getTranslatedText());
    }
}
