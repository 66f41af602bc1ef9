/*
 * Stand-in for Google Cloud Translation's client, whose servers can't be reached here: it answers
 * "[<target>] <text>", the text marked with the target language.
 */
package com.google.cloud.translate;

public interface Translate {
    Translation translate(String text, TranslateOption... options);

    class TranslateOption {
        final String name;
        final String value;

        private TranslateOption(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static TranslateOption sourceLanguage(String language) {
            return new TranslateOption("source", language);
        }

        public static TranslateOption targetLanguage(String language) {
            return new TranslateOption("target", language);
        }

        public static TranslateOption model(String model) {
            return new TranslateOption("model", model);
        }
    }
}
