// Stand-in for the OpenWeatherMap Android library (com.kwabenaberko.openweathermaplib, 2.x API): it is served only
// from JitPack, not from Maven Central. Own code, written from the app's calls; only what it calls.
package com.kwabenaberko.openweathermaplib.implementation.callbacks;

import com.kwabenaberko.openweathermaplib.models.threehourforecast.ThreeHourForecast;

/** Answers of a three-hour forecast request, on the main looper. */
public interface ThreeHourForecastCallback {
    void onSuccess(ThreeHourForecast threeHourForecast);

    void onFailure(Throwable throwable);
}
