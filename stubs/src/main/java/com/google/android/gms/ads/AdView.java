// Stand-in for Google Mobile Ads (com.google.android.gms.ads): its public API (play-services-ads-api) is not served
// on Maven Central and a real ad needs the live ad network. Own code, written from the app's calls; only what it calls.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank banner: loadAd reports loaded, then an impression, on the main looper. */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * A second call is accepted here; the real AdView throws IllegalStateException.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** A blank ad earns nothing: the listener is never called. */
    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (destroyed) return;
            if (adSize != null) {
                setMinimumHeight(Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density));
            }
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdLoaded();
                listener.onAdImpression();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
