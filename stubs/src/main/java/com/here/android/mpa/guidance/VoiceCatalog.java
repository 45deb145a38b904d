// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.VoiceCatalog (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.MapEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The voices: eight can be had (ids 1001-1008), of which 1001 English (US), 1003 German and 1004 French are on the
 * device at first. A download of a known id puts it on the device and reports Error.NONE on the main thread; an
 * unknown id is refused (false). A new application starts again from the first three.
 */
public class VoiceCatalog {

    public enum Error { NONE }

    public interface OnDownloadDoneListener {
        void onDownloadDone(Error error);
    }

    private static final List<VoiceSkin> AVAILABLE = Arrays.asList(
            new VoiceSkin(1001, "English (US)", "Female voice, with street names", "1.2"),
            new VoiceSkin(1002, "English (UK)", "Male voice, with street names", "1.2"),
            new VoiceSkin(1003, "German", "Female voice", "1.1"),
            new VoiceSkin(1004, "French", "Male voice", "1.1"),
            new VoiceSkin(1005, "Spanish", "Female voice", "1.0"),
            new VoiceSkin(1006, "Hindi", "Female voice", "1.0"),
            new VoiceSkin(1007, "Italian", "Male voice", "1.0"),
            new VoiceSkin(1008, "Japanese", "Female voice", "1.0"));

    private static VoiceCatalog instance;

    private final Context app;
    private final List<VoiceSkin> local = new ArrayList<>();

    private VoiceCatalog(Context app) {
        this.app = app;
        for (VoiceSkin skin : AVAILABLE) {
            if (skin.getId() == 1001 || skin.getId() == 1003 || skin.getId() == 1004) {
                local.add(skin);
            }
        }
    }

    public static synchronized VoiceCatalog getInstance() {
        Context current = MapEngine.getAppContext();
        if (instance == null || instance.app != current) {
            instance = new VoiceCatalog(current);
        }
        return instance;
    }

    public List<VoiceSkin> getLocalVoiceSkins() {
        return new ArrayList<>(local);
    }

    /** Every voice that can be downloaded, on the device or not. */
    public List<VoicePackage> getCatalogList() {
        List<VoicePackage> list = new ArrayList<>();
        for (VoiceSkin skin : AVAILABLE) {
            list.add(new VoicePackage(skin.getId(), skin.getLanguage()));
        }
        return list;
    }

    public VoiceSkin getLocalVoiceSkin(long id) {
        for (VoiceSkin skin : local) {
            if (skin.getId() == id) {
                return skin;
            }
        }
        return null;
    }

    public boolean isLocalVoiceSkin(long id) {
        return getLocalVoiceSkin(id) != null;
    }

    public boolean deleteVoiceSkin(long id) {
        return local.remove(getLocalVoiceSkin(id));
    }

    public boolean downloadVoice(long id, OnDownloadDoneListener listener) {
        VoiceSkin wanted = null;
        for (VoiceSkin skin : AVAILABLE) {
            if (skin.getId() == id) {
                wanted = skin;
            }
        }
        if (wanted == null) {
            return false;
        }
        final VoiceSkin skin = wanted;
        // Nothing is fetched: the voice joins the local list on a later turn of the main thread,
        // where the SDK first downloads it over the network.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isLocalVoiceSkin(id)) {
                local.add(skin);
            }
            listener.onDownloadDone(Error.NONE);
        });
        return true;
    }
}
