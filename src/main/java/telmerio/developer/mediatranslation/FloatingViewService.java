package telmerio.developer.mediatranslation;

import android.os.StrictMode;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.cloud.translate.Translate;
import com.google.cloud.translate.TranslateOptions;

import java.io.IOException;

/**
 * The high tier's floating window: MediumQuality's window and listening, charged against
 * Users/<uid>/minutes, each phrase translated by Cloud Translation from the saved langFrom into
 * the saved langTo.
 */
public class FloatingViewService extends MediumQuality {
    Translate translate;

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try {
            GoogleCredentials credentials = GoogleCredentials.fromStream(getResources().openRawResource(R.raw.mediatranslation));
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
        return Tasks.forResult(translate.translate(text,
                Translate.TranslateOption.sourceLanguage(sharedPreferencesLanguageFrom.getString("langFrom", null)),
                Translate.TranslateOption.targetLanguage(sharedPreferencesLanguageTo.getString("langTo", null)))
                .getTranslatedText());
    }
}
