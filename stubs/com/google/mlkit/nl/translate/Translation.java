/* Stand-in for ML Kit's on-device translation (see TranslateLanguage). */
package com.google.mlkit.nl.translate;

public final class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
