// Stand-in for the OpenWeatherMap Android library (com.kwabenaberko.openweathermaplib, 2.x API): it is served only
// from JitPack, not from Maven Central. Own code, written from the app's calls; only what it calls.
package com.kwabenaberko.openweathermaplib.models.threehourforecast;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** OpenWeatherMap's /data/2.5/forecast answer: its three-hour slots, each with main values and wind. */
public class ThreeHourForecast {
    private final List<ThreeHourWeather> list = new ArrayList<>();

    public ThreeHourForecast(JSONObject json) throws JSONException {
        JSONArray slots = json.getJSONArray("list");
        for (int i = 0; i < slots.length(); i++) {
            list.add(new ThreeHourWeather(slots.getJSONObject(i)));
        }
    }

    public List<ThreeHourWeather> getList() {
        return list;
    }

    public static class ThreeHourWeather {
        private final Main main;
        private final Wind wind;

        /**
         * Only main and wind are read; the library's model of a slot also carries its time,
         * weather, clouds and more.
         */
        ThreeHourWeather(JSONObject json) throws JSONException {
            main = new Main(json.getJSONObject("main"));
            wind = new Wind(json.getJSONObject("wind"));
        }

        public Main getMain() {
            return main;
        }

        public Wind getWind() {
            return wind;
        }
    }

    /** Temperature in the requested units (Kelvin when none), pressure in hPa, humidity in %. */
    public static class Main {
        private final Double temp;
        private final Double pressure;
        private final Double humidity;

        Main(JSONObject json) throws JSONException {
            temp = json.getDouble("temp");
            pressure = json.getDouble("pressure");
            humidity = json.getDouble("humidity");
        }

        public Double getTemp() {
            return temp;
        }

        public Double getPressure() {
            return pressure;
        }

        public Double getHumidity() {
            return humidity;
        }
    }

    /** Speed in m/s (mph for imperial units). */
    public static class Wind {
        private final Double speed;

        Wind(JSONObject json) throws JSONException {
            speed = json.getDouble("speed");
        }

        public Double getSpeed() {
            return speed;
        }
    }
}
