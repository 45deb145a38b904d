// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.common.MapEngine (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** The map engine: starting it always succeeds, and the listener hears so on the main thread. */
public class MapEngine {

    private static final MapEngine INSTANCE = new MapEngine();
    private static Context app;

    private MapEngine() {
    }

    public static MapEngine getInstance() {
        return INSTANCE;
    }

    public void init(ApplicationContext context, OnEngineInitListener listener) {
        synchronized (MapEngine.class) {
            app = context.get();
        }
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onEngineInitializationCompleted(OnEngineInitListener.Error.NONE));
    }

    /**
     * The stand-in's own: the application the engine was last started for. MapLoader, NavigationManager and
     * VoiceCatalog start afresh for a new one, as the engine's state would in a new process.
     */
    public static synchronized Context getAppContext() {
        return app;
    }
}
