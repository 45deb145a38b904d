// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.ApplicationContext (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

import android.content.Context;

/** The application an engine start belongs to. */
public class ApplicationContext {

    private final Context context;

    public ApplicationContext(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    Context get() {
        return context;
    }
}
