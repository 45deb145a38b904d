// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.VoiceSkin (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

/** A voice for guidance instructions. */
public class VoiceSkin {

    private final long id;
    private final String language;
    private final String description;
    private final String version;

    VoiceSkin(long id, String language, String description, String version) {
        this.id = id;
        this.language = language;
        this.description = description;
        this.version = version;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getDescription() {
        return description;
    }

    public String getVersion() {
        return version;
    }
}
