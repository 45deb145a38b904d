// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.mapping.customization.CustomizableScheme (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.mapping.customization;

/** A named map scheme made from a built-in one ("normal.night", ...). */
public class CustomizableScheme {

    private final String name;
    private final String baseScheme;

    public CustomizableScheme(String name, String baseScheme) {
        this.name = name;
        this.baseScheme = baseScheme;
    }

    public String getName() {
        return name;
    }

    public String getBaseScheme() {
        return baseScheme;
    }
}
