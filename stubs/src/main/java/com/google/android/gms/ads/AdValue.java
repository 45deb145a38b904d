// Stand-in for Google Mobile Ads (com.google.android.gms.ads): its public API (play-services-ads-api) is not served
// on Maven Central and a real ad needs the live ad network. Own code, written from the app's calls; only what it calls.
package com.google.android.gms.ads;

/** A blank stand-in ad earns nothing, so no paid event is ever reported. */
public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
