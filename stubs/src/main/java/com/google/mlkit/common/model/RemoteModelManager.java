// Stand-in for ML Kit on-device translation (com.google.mlkit:translate): not served on Maven Central, and its
// models come from Google's live service. Own code, written from the app's calls; only what it calls. No translation
// engine can be had, so a "translation" is the input tagged with the target language code; model downloads are
// only recorded, and getDownloadedModels reflects them.
package com.google.mlkit.common.model;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Records which models were "downloaded" (for this process); every call completes at once. */
public final class RemoteModelManager {
    private static final RemoteModelManager INSTANCE = new RemoteModelManager();

    private final Set<RemoteModel> downloaded = ConcurrentHashMap.newKeySet();

    private RemoteModelManager() {}

    public static RemoteModelManager getInstance() {
        return INSTANCE;
    }

    /**
     * The conditions are ignored; the real download waits until they, such as Wi-Fi, are met.
     */
    public Task<Void> download(RemoteModel model, DownloadConditions conditions) {
        downloaded.add(model);
        return Tasks.forResult(null);
    }

    public Task<Void> deleteDownloadedModel(RemoteModel model) {
        downloaded.remove(model);
        return Tasks.forResult(null);
    }

    public Task<Boolean> isModelDownloaded(RemoteModel model) {
        return Tasks.forResult(downloaded.contains(model));
    }

    public <T extends RemoteModel> Task<Set<T>> getDownloadedModels(Class<T> type) {
        Set<T> models = new LinkedHashSet<>();
        for (RemoteModel model : downloaded) {
            if (type.isInstance(model)) models.add(type.cast(model));
        }
        return Tasks.forResult(models);
    }
}
