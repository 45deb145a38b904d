// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.guidance.VoiceGuidanceOptions (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.guidance;

/** Guidance voice settings: the voice used. */
public class VoiceGuidanceOptions {

    private VoiceSkin voiceSkin;

    VoiceGuidanceOptions() {
    }

    public void setVoiceSkin(VoiceSkin voiceSkin) {
        this.voiceSkin = voiceSkin;
    }

    public VoiceSkin getVoiceSkin() {
        return voiceSkin;
    }
}
