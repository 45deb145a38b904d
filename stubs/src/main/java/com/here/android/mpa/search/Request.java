// Stand-in for the HERE Android SDK 3.x class com.here.android.mpa.search.Request (the SDK is not served anywhere): own code, written from the app's calls; no native code, no network.
package com.here.android.mpa.search;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * A search request; answers come from a small built-in list and reach the listener on the main thread.
 * The list: a handful of cities and landmarks (with state and state code), and for each category of CATEGORIES
 * four places around the search centre ("Hospital North", ... "Hospital West", 300 m to 1.5 km away, each with
 * the state of the nearest city). A query matches a title that contains it, ignoring case, with "_" read as a
 * space ("Bus_stop" finds "Bus stop North"); matches come nearest the search centre first, at most MAX_RESULTS.
 */
public abstract class Request<T> {

    public enum Connectivity { ONLINE, OFFLINE }

    static final int MAX_RESULTS = 20;

    static final String[] CATEGORIES = {"ATM", "Bank", "School", "Parking", "Hospital", "Bar", "Restaurant",
            "Bus stop", "Train station", "Pizza", "Gas station", "Gym", "Spa", "Temple", "Church", "Mosque"};
    private static final String[] SIDES = {"North", "East", "South", "West"};

    private static final List<Place> PLACES = new ArrayList<>();
    private static final List<Place> CITIES = new ArrayList<>();

    static {
        city("San Francisco", "California", "CA", "USA", 37.7749, -122.4194);
        city("Los Angeles", "California", "CA", "USA", 34.0522, -118.2437);
        city("New York", "New York", "NY", "USA", 40.7128, -74.0060);
        city("Houston", "Texas", "TX", "USA", 29.7604, -95.3698);
        city("Miami", "Florida", "FL", "USA", 25.7617, -80.1918);
        city("Toronto", "Ontario", "ON", "Canada", 43.6532, -79.3832);
        city("Berlin", "Berlin", "BE", "Germany", 52.5200, 13.4050);
        city("Munich", "Bavaria", "BY", "Germany", 48.1351, 11.5820);
        city("Paris", "Ile-de-France", "IDF", "France", 48.8566, 2.3522);
        city("London", "England", "ENG", "United Kingdom", 51.5074, -0.1278);
        city("Bengaluru", "Karnataka", "KA", "India", 12.9716, 77.5946);
        city("Mumbai", "Maharashtra", "MH", "India", 19.0760, 72.8777);
        city("New Delhi", "Delhi", "DL", "India", 28.6139, 77.2090);
        city("Chennai", "Tamil Nadu", "TN", "India", 13.0827, 80.2707);
        landmark("Golden Gate Bridge", "San Francisco", 37.8199, -122.4783);
        landmark("Times Square", "New York", 40.7580, -73.9855);
        landmark("Brandenburg Gate", "Berlin", 52.5163, 13.3777);
        landmark("Eiffel Tower", "Paris", 48.8584, 2.2945);
        landmark("Big Ben", "London", 51.5007, -0.1246);
        landmark("Gateway of India", "Mumbai", 18.9220, 72.8347);
    }

    private static void city(String name, String state, String code, String country, double lat, double lon) {
        Place city = new Place(name, state + ", " + country, new GeoCoordinate(lat, lon), new Address(state, code));
        PLACES.add(city);
        CITIES.add(city);
    }

    private static void landmark(String name, String cityName, double lat, double lon) {
        Place city = null;
        for (Place p : CITIES) {
            if (p.title.equals(cityName)) {
                city = p;
            }
        }
        PLACES.add(new Place(name, cityName + ", " + city.vicinity, new GeoCoordinate(lat, lon),
                city.getLocation().getAddress()));
    }

    Connectivity connectivity = Connectivity.ONLINE;
    GeoCoordinate searchCenter = new GeoCoordinate(0, 0);

    /**
     * Stored only: every request answers from the same built-in list whatever the connectivity,
     * unlike the HERE SDK, where OFFLINE searches downloaded map data.
     */
    public Request<T> setConnectivity(Connectivity connectivity) {
        this.connectivity = connectivity;
        return this;
    }

    public abstract void execute(ResultListener<T> listener);

    static <T> void deliver(ResultListener<T> listener, T data) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(data, ErrorCode.NONE));
    }

    /** The places whose title contains the query, nearest the centre first. */
    static List<Place> find(String query, GeoCoordinate centre) {
        String q = query.toLowerCase(Locale.ROOT).replace('_', ' ').trim();
        List<Place> candidates = new ArrayList<>(PLACES);
        for (int c = 0; c < CATEGORIES.length; c++) {
            for (int k = 0; k < SIDES.length; k++) {
                double metres = 300 + 250 * k + 20 * c;
                double angle = Math.toRadians(90 * k + 7 * c);
                double lat = centre.getLatitude() + metres * Math.cos(angle) / 111320;
                double lon = centre.getLongitude()
                        + metres * Math.sin(angle) / (111320 * Math.max(0.01, Math.cos(Math.toRadians(lat))));
                GeoCoordinate at = new GeoCoordinate(lat, lon);
                Place city = nearestCity(at);
                candidates.add(new Place(CATEGORIES[c] + " " + SIDES[k], "Near " + city.title + ", " + city.vicinity,
                        at, city.getLocation().getAddress()));
            }
        }
        List<Place> found = new ArrayList<>();
        for (Place p : candidates) {
            if (p.title.toLowerCase(Locale.ROOT).contains(q)) {
                found.add(p);
            }
        }
        found.sort(Comparator.comparingDouble(p -> p.position.distanceTo(centre)));
        return found.size() > MAX_RESULTS ? new ArrayList<>(found.subList(0, MAX_RESULTS)) : found;
    }

    private static Place nearestCity(GeoCoordinate at) {
        Place nearest = null;
        for (Place p : CITIES) {
            if (nearest == null || p.position.distanceTo(at) < nearest.position.distanceTo(at)) {
                nearest = p;
            }
        }
        return nearest;
    }
}
