/*
 * Stand-in for ML Kit's on-device translation (see TranslateLanguage): downloads its two models
 * through RemoteModelManager and answers "[<target>] <text>".
 */
package com.google.mlkit.nl.translate;

import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;

/**
 * Translation returns the target code in brackets before the unchanged text, e.g. "[de] hi", where
 * ML Kit translates on the device, and downloads only record the two models without fetching
 * anything.
 */
public class Translator implements LifecycleObserver {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<Void> downloadModelIfNeeded() {
        RemoteModelManager manager = RemoteModelManager.getInstance();
        DownloadConditions conditions = new DownloadConditions.Builder().build();
        return Tasks.whenAll(
                manager.download(new TranslateRemoteModel.Builder(options.sourceLanguage).build(), conditions),
                manager.download(new TranslateRemoteModel.Builder(options.targetLanguage).build(), conditions));
    }

    public Task<String> translate(String text) {
        return Tasks.forResult("[" + options.targetLanguage + "] " + text);
    }
}
