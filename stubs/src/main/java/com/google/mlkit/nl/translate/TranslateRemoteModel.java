// Stand-in for ML Kit on-device translation (com.google.mlkit:translate): not served on Maven Central, and its
// models come from Google's live service. Own code, written from the app's calls; only what it calls. No translation
// engine can be had, so a "translation" is the input tagged with the target language code; model downloads are
// only recorded, and getDownloadedModels reflects them.
package com.google.mlkit.nl.translate;

import com.google.mlkit.common.model.RemoteModel;

/** One model per language code; models of the same language are equal. */
public final class TranslateRemoteModel extends RemoteModel {
    private final String language;

    private TranslateRemoteModel(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TranslateRemoteModel && ((TranslateRemoteModel) other).language.equals(language);
    }

    @Override
    public int hashCode() {
        return language.hashCode();
    }

    public static final class Builder {
        private final String language;

        public Builder(String language) {
            this.language = language;
        }

        public TranslateRemoteModel build() {
            return new TranslateRemoteModel(language);
        }
    }
}
