/*
 * Stand-in for ML Kit's on-device translation, which is not served here: the languages that it
 * offers, model downloads recorded by RemoteModelManager, and a translator that answers the text
 * marked with its target language.
 */
package com.google.mlkit.nl.translate;

import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;

public final class TranslateLanguage {
    private static final List<String> ALL = Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et",
            "fa", "fi", "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja",
            "ka", "kn", "ko", "lt", "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru",
            "sk", "sl", "sq", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "zh");

    public static List<String> getAllLanguages() {
        return ALL;
    }

    /** The language's code where it is offered, else null. */
    @Nullable
    public static String fromLanguageTag(String languageTag) {
        String code = languageTag.split("-")[0];
        return ALL.contains(code) ? code : null;
    }
}
