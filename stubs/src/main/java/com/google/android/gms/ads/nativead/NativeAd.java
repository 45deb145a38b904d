// Stand-in for Google Mobile Ads (com.google.android.gms.ads): its public API (play-services-ads-api) is not served
// on Maven Central and a real ad needs the live ad network. Own code, written from the app's calls; only what it calls.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** Plain text assets that say what it is; no icon, advertiser or media. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public String getHeadline() {
        return "Stand-in ad";
    }

    public String getBody() {
        return "This space holds a stand-in for a native ad; no ad network was contacted.";
    }

    public String getCallToAction() {
        return "Stand-in";
    }

    public Image getIcon() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /**
     * Does nothing here; the real ad frees its resources.
     */
    public void destroy() {}
}
