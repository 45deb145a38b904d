package com.iab.omid.library.applovin.internal;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.applovin.walking.TreeWalker;

/**
 * Singleton that keeps the last reported device volume and forwards volume changes
 * to the active ad sessions.
 */
public class i implements d.a, com.iab.omid.library.applovin.devicevolume.c {
    /**
     * Shared instance created by c(); the null check there is not synchronized, so it assumes
     * callers on one thread.
     */
    private static i f;
    /**
     * Last volume passed to a(float); stays 0 until the first change is reported.
     */
    private float a = 0;
    private final com.iab.omid.library.applovin.devicevolume.e observerFactory;
    private final com.iab.omid.library.applovin.devicevolume.b volumeProvider;

    private com.iab.omid.library.applovin.devicevolume.d d;
    private c e;

    public i(com.iab.omid.library.applovin.devicevolume.e observerFactory,
            com.iab.omid.library.applovin.devicevolume.b volumeProvider) {
        this.observerFactory = observerFactory;
        this.volumeProvider = volumeProvider;
    }

    /**
     * Looked up on first use rather than in the constructor, so building this instance does not
     * touch c.
     */
    private c a() {
        if (e == null) {
            e = c.c();
        }
        return e;
    }

    /**
     * Lazily creates the shared instance.
     */
    public static i c() {
        if (f == null) {
            com.iab.omid.library.applovin.devicevolume.b volumeProvider = new com.iab.omid.library.applovin.devicevolume.b();
            com.iab.omid.library.applovin.devicevolume.e observerFactory = new com.iab.omid.library.applovin.devicevolume.e();
            f = new i(observerFactory, volumeProvider);
        }
        return f;
    }

    /**
     * Stores the new volume and passes it on to every active ad session.
     *
     * @param deviceVolume the new volume
     */
    @Override
    public void a(float deviceVolume) {
        // Stored before notifying sessions, so b() already returns the new value while they handle
        // it.
        a = deviceVolume;
        for (com.iab.omid.library.applovin.adsession.a omidAdSession : a().a()) {
            omidAdSession.d().a(deviceVolume);
        }
    }

    /**
     * Creates the volume observer for the given context.
     */
    public void a(Context context) {
        com.iab.omid.library.applovin.devicevolume.a volumeSource = this.volumeProvider.a();
        // The Handler binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        d = observerFactory.a(new Handler(), context, volumeSource, this);
    }

    @Override
    public void a(boolean hasFocus) {
        TreeWalker treeWalker = TreeWalker.getInstance();
        if (hasFocus) {
            treeWalker.h();
        } else {
            treeWalker.g();
        }
    }

    public float b() {
        return a;
    }

    /**
     * d is only set by a(Context); calling this first throws NullPointerException.
     */
    public void d() {
        b.g().a(this);
        b.g().e();
        TreeWalker.getInstance().h();
        this.d.b();
    }

    /**
     * Undoes d() in the reverse order: walker first, then b, then the observer.
     */
    public void e() {
        TreeWalker.getInstance().j();
        b.g().f();
        d.c();
    }
}
