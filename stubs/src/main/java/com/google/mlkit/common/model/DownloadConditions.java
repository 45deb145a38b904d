// Stand-in for ML Kit on-device translation (com.google.mlkit:translate): not served on Maven Central, and its
// models come from Google's live service. Own code, written from the app's calls; only what it calls. No translation
// engine can be had, so a "translation" is the input tagged with the target language code; model downloads are
// only recorded, and getDownloadedModels reflects them.
package com.google.mlkit.common.model;

public final class DownloadConditions {
    private DownloadConditions() {}

    public static final class Builder {
        public DownloadConditions build() {
            return new DownloadConditions();
        }
    }
}
