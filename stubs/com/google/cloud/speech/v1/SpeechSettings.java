/* Stand-in for Google Cloud Speech-to-Text's client (see SpeechClient): its credentials. */
package com.google.cloud.speech.v1;

import com.google.api.gax.core.CredentialsProvider;

/**
 * Keeps only the credentials provider; SpeechClient.create calls it at once, so leaving it unset
 * throws there.
 */
public class SpeechSettings {
    final CredentialsProvider credentialsProvider;

    private SpeechSettings(CredentialsProvider credentialsProvider) {
        this.credentialsProvider = credentialsProvider;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private CredentialsProvider credentialsProvider;

        public Builder setCredentialsProvider(CredentialsProvider credentialsProvider) {
            this.credentialsProvider = credentialsProvider;
            return this;
        }

        public SpeechSettings build() {
            return new SpeechSettings(credentialsProvider);
        }
    }
}
