// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.VoicePackage (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

/** A downloadable voice of the catalogue: its id (for VoiceCatalog.downloadVoice) and language. */
public class VoicePackage {

    private final long id;
    private final String language;

    VoicePackage(long id, String language) {
        this.id = id;
        this.language = language;
    }

    public long getId() {
        return id;
    }

    public String getLocalizedLanguage() {
        return language;
    }
}
