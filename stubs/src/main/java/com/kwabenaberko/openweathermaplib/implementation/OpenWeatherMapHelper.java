// Stand-in for the OpenWeatherMap Android library (com.kwabenaberko.openweathermaplib, 2.x API): it is served only
// from JitPack, not from Maven Central. Own code, written from the app's calls; only what it calls.
package com.kwabenaberko.openweathermaplib.implementation;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import com.kwabenaberko.openweathermaplib.implementation.callbacks.ThreeHourForecastCallback;
import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

/**
 * Asks OpenWeatherMap's /data/2.5/forecast over HttpURLConnection on a thread of its own and answers on the main
 * looper. The app's setting, the JVM system property {@code travel.server} (e.g. http://127.0.0.1:8080), sends the
 * request to that server instead of api.openweathermap.org, with the same path and query.
 */
public class OpenWeatherMapHelper {
    private static final String HOST = "api.openweathermap.org";

    private final String apiKey;
    private String lang;
    private String units;

    public OpenWeatherMapHelper(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    /** "metric", "imperial" or "standard"; unset, the service answers in standard units (Kelvin). */
    public void setUnits(String units) {
        this.units = units;
    }

    public void getThreeHourForecastByGeoCoordinates(double latitude, double longitude, ThreeHourForecastCallback callback) {
        String query = "lat=" + latitude + "&lon=" + longitude + "&appid=" + Uri.encode(apiKey)
                + (lang == null ? "" : "&lang=" + Uri.encode(lang)) + (units == null ? "" : "&units=" + Uri.encode(units));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                ThreeHourForecast forecast = new ThreeHourForecast(new JSONObject(get("/data/2.5/forecast?" + query)));
                main.post(() -> callback.onSuccess(forecast));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(e));
            }
        }).start();
    }

    private static String get(String pathAndQuery) throws IOException {
        String server = System.getProperty("travel.server");
        String base = server == null || server.trim().isEmpty() ? "https://" + HOST : server.replaceAll("/+$", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + pathAndQuery).openConnection();
        // The library sends no such header; here it tells a server given by travel.server which
        // host the request was meant for.
        connection.setRequestProperty("X-Original-Host", HOST);
        try {
            int code = connection.getResponseCode();
            String body = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code >= 400) throw new IOException("HTTP " + code + " from " + HOST + ": " + body);
            return body;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) return "";
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
