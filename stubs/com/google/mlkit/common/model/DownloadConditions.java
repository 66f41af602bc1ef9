/* Stand-in for ML Kit's model management (see com.google.mlkit.nl.translate.TranslateLanguage). */
package com.google.mlkit.common.model;

public class DownloadConditions {
    public static class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
