/* Stand-in for ML Kit's model management (see com.google.mlkit.nl.translate.TranslateLanguage). */
package com.google.mlkit.common.model;

public abstract class RemoteModel {
}
