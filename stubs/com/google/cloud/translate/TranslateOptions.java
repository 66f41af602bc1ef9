/* Stand-in for Google Cloud Translation's client (see Translate). */
package com.google.cloud.translate;

import com.google.auth.Credentials;

/**
 * setCredentials ignores its argument; the service prefixes the text with the last target option
 * given, or "en" if there is none.
 */
public class TranslateOptions {
    public static Builder newBuilder() {
        return new Builder();
    }

    public Translate getService() {
        return (text, options) -> {
            String target = "en";
            for (Translate.TranslateOption option : options) {
                if (option.name.equals("target")) {
                    target = option.value;
                }
            }
            return new Translation("[" + target + "] " + text);
        };
    }

    public static class Builder {
        public Builder setCredentials(Credentials credentials) {
            return this;
        }

        public TranslateOptions build() {
            return new TranslateOptions();
        }
    }
}
