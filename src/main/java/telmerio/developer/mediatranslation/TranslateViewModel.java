/*
 * Serves the screens' language lists from ML Kit's on-device translator. getAvailableLanguages
 * wraps every translatable code in a Language, and availableModels is refreshed from the model
 * manager when the model is created and again after each download attempt.
 */
package telmerio.developer.mediatranslation;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateLanguage;
import com.google.mlkit.nl.translate.TranslateRemoteModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The languages that the on-device translator offers, and the codes of those whose models are
 * downloaded.
 */
public class TranslateViewModel extends AndroidViewModel {
    /**
     * The one ML Kit model manager, used both to download models and to list the ones already
     * downloaded.
     */
    private final RemoteModelManager modelManager = RemoteModelManager.getInstance();
    /** Codes of the languages whose models are on the device. */
    final MutableLiveData<List<String>> availableModels = new MutableLiveData<>();

    public TranslateViewModel(@NonNull Application application) {
        super(application);
        // Queried at construction, so availableModels stays empty until the first answer arrives.
        fetchDownloadedModels();
    }

    List<Language> getAvailableLanguages() {
        List<Language> languages = new ArrayList<>();
        // Includes every language ML Kit can translate, whether its model is downloaded or not.
        for (String languageCode : TranslateLanguage.getAllLanguages()) {
            languages.add(new Language(languageCode));
        }
        return languages;
    }

    /** Downloads the language's model, then refreshes availableModels. */
    void downloadLanguage(Language language) {
        TranslateRemoteModel model = new TranslateRemoteModel.Builder(language.getCode()).build();
        // Default conditions place no limit on the network. The refresh runs on completion, so a
        // failed download still refreshes the list.
        modelManager.download(model, new DownloadConditions.Builder().build())
                .addOnCompleteListener(task -> fetchDownloadedModels());
    }

    private void fetchDownloadedModels() {
        // Only success updates the value; a failed query leaves the previous list in place.
        modelManager.getDownloadedModels(TranslateRemoteModel.class).addOnSuccessListener(models -> {
            List<String> codes = new ArrayList<>();
            for (TranslateRemoteModel model : models) {
                codes.add(model.getLanguage());
            }
            availableModels.setValue(codes);
        });
    }

    /** A language of the spinners: its code, shown by its name. */
    static class Language {
        private final String code;

        Language(String code) {
            this.code = code;
        }

        String getCode() {
            return code;
        }

        @NonNull
        @Override
        public String toString() {
            // Names the language in the device's default locale; for example, "fr" shows as
            // "French" on an English device.
            return new Locale(code).getDisplayName();
        }
    }
}
