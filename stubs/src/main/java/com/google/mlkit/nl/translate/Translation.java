// Stand-in for ML Kit on-device translation (com.google.mlkit:translate): not served on Maven Central, and its
// models come from Google's live service. Own code, written from the app's calls; only what it calls. No translation
// engine can be had, so a "translation" is the input tagged with the target language code; model downloads are
// only recorded, and getDownloadedModels reflects them.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.RemoteModelManager;

/**
 * translate fails while the source or target model is not downloaded; otherwise it answers
 * "[target] text", for example "[es] Hello".
 */
public final class Translation {
    private Translation() {}

    public static Translator getClient(TranslatorOptions options) {
        return new Translator() {
            @Override
            public Task<String> translate(String text) {
                for (String language : new String[] {options.getSourceLanguage(), options.getTargetLanguage()}) {
                    TranslateRemoteModel model = new TranslateRemoteModel.Builder(language).build();
                    if (!RemoteModelManager.getInstance().isModelDownloaded(model).getResult()) {
                        return Tasks.forException(
                                new IllegalStateException("The translation model for \"" + language + "\" is not downloaded."));
                    }
                }
                return Tasks.forResult("[" + options.getTargetLanguage() + "] " + text);
            }

            @Override
            public void close() {}
        };
    }
}
