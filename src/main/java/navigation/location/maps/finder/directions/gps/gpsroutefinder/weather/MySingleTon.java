package navigation.location.maps.finder.directions.gps.gpsroutefinder.weather;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import navigation.location.maps.finder.directions.gps.gpsroutefinder.core.common.LocalServerRedirect;

/**
 * The one Volley request queue of the older weather screen. Its URLs pass through the app's setting
 * (LocalServerRedirect.rewrite), like every other client's.
 */
public class MySingleTon {
    /**
     * Built on the first getInstance and kept for the process. getInstance is synchronized, so two
     * threads cannot build two queues.
     */
    private static MySingleTon instance;
    private final RequestQueue requestQueue;

    /**
     * Only the application context's cache dir is used and the context is not stored, so no
     * activity is held by the singleton.
     */
    private MySingleTon(Context context) {
        // Volley.newRequestQueue's parts, built here with HurlStack alone (no Apache HttpClient fallback).
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack(LocalServerRedirect::rewrite)));
        // Volley's dispatcher threads take requests only after start().
        requestQueue.start();
    }

    public static synchronized MySingleTon getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleTon(context);
        }
        return instance;
    }

    /**
     * The request runs on Volley's threads, and its URL goes through LocalServerRedirect.rewrite
     * before it is opened.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
