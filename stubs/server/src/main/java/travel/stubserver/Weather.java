// Local replacement server: weather for its OpenWeatherMap and Open-Meteo answers, computed per place and time.
package travel.stubserver;

import static travel.stubserver.Json.round;

/**
 * Weather at a point and time, from the nearest station's base values (weather.txt): the day's condition cycles
 * through the station's list, temperature follows the sun over the day, sunrise/sunset and UV follow latitude and
 * date.
 */
final class Weather {
    record Sample(double tempC, double feelsLikeC, int humidity, int pressure, double windMs, int windDeg,
                  int visibility, int clouds, double pop, String condition, boolean day) {}

    private final Data.Station st;
    private final double lat, lon;

    Weather(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
        this.st = Data.nearestStation(lat, lon);
    }

    /** Offset of local solar time from UTC, whole hours, in seconds. */
    int tzOffset() {
        // OpenWeatherMap and Open-Meteo give the offset of the place's actual time zone, including
        // daylight saving. This is only longitude / 15 rounded to whole hours, so lon 13.4 gives
        // 3600.
        return (int) Math.round(lon / 15) * 3600;
    }

    private long dayIndex(long t) {
        return Math.floorDiv(t + tzOffset(), 86_400L);
    }

    private String conditionOn(long t) {
        return st.conditions()[(int) Math.floorMod(dayIndex(t), st.conditions().length)];
    }

    /** Mean temperature of the day at t: station mean, a day-to-day swing, the condition, and latitude. */
    private double dayMeanC(long t) {
        String c = conditionOn(t);
        double adj = switch (c) {
            case "Rain", "Drizzle" -> -1.5;
            case "Snow" -> -8;
            case "Clear" -> 1;
            default -> 0;
        };
        // Seasons: colder in January in the north (July in the south), more so far from the equator.
        double season = -0.12 * lat * Math.cos(2 * Math.PI * (dayOfYear(t) - 15) / 365.0);
        return st.temp() + season + 1.8 * Math.sin(dayIndex(t) * 1.7) + adj - 0.6 * (Math.abs(lat) - Math.abs(st.lat()));
    }

    double[] dayMinMax(long t) {
        double mean = dayMeanC(t);
        return new double[] {mean - st.swing(), mean + st.swing()};
    }

    Sample at(long t) {
        double hour = Math.floorMod(t + tzOffset(), 86_400L) / 3600.0;
        double wave = Math.sin(2 * Math.PI * (hour - 9) / 24);
        String c = conditionOn(t);
        boolean wet = c.equals("Rain") || c.equals("Drizzle") || c.equals("Thunderstorm") || c.equals("Snow");
        double temp = round(dayMeanC(t) + st.swing() * wave, 2);
        double wind = round(st.wind() * (1 + 0.25 * Math.sin(2 * Math.PI * (hour - 6) / 24)) + (c.equals("Thunderstorm") ? 3 : wet ? 1 : 0), 2);
        int humidity = (int) Math.max(5, Math.min(100, Math.round(st.humidity() - 10 * wave
                + (wet ? 12 : c.equals("Mist") ? 20 : c.equals("Clear") ? -8 : 0))));
        double feels = temp < 10 && wind > 1.3 ? temp - 0.7 * wind : temp > 26 ? temp + (humidity - 40) * 0.05 : temp;
        double basePop = switch (c) {
            case "Rain" -> 0.75;
            case "Thunderstorm" -> 0.8;
            case "Snow" -> 0.7;
            case "Drizzle" -> 0.55;
            case "Clouds" -> 0.15;
            case "Mist" -> 0.05;
            default -> 0;
        };
        int visibility = switch (c) {
            case "Mist" -> 2500;
            case "Rain", "Snow", "Thunderstorm" -> 6000;
            case "Drizzle" -> 8000;
            default -> st.visibility();
        };
        return new Sample(temp, round(feels, 2), humidity,
                st.pressure() + (int) Math.round(3 * Math.sin(dayIndex(t) * 0.9)) - (wet ? 6 : 0),
                wind, (int) Math.floorMod(st.windDeg() + dayIndex(t) * 17, 360L), visibility,
                c.equals("Clear") ? 5 : c.equals("Clouds") ? 75 : 90,
                round(basePop * (0.8 + 0.2 * Math.sin(hour)), 2), c, t >= sunrise(t) && t < sunset(t));
    }

    private static double dayOfYear(long t) {
        return Math.floorMod(t, 31_556_952L) / 86_400.0;
    }

    /** Solar declination (degrees) on the day of t. */
    private static double declination(long t) {
        return -23.44 * Math.cos(2 * Math.PI / 365.0 * (dayOfYear(t) + 10));
    }

    /** Half the day length in seconds (0 in polar night, 12 h in polar day). */
    private double halfDay(long t) {
        double cosH = -Math.tan(Math.toRadians(lat)) * Math.tan(Math.toRadians(declination(t)));
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH)))) / 15.0 * 3600;
    }

    long sunrise(long t) {
        return Math.round(noonUtc(t) - halfDay(t));
    }

    long sunset(long t) {
        return Math.round(noonUtc(t) + halfDay(t));
    }

    /** UTC time of solar noon on the local day holding t. */
    private double noonUtc(long t) {
        long localMidnightUtc = Math.floorDiv(t + tzOffset(), 86_400L) * 86_400L - tzOffset();
        return localMidnightUtc + tzOffset() + (12 - lon / 15) * 3600.0;
    }

    /** The day's UV maximum: station value scaled by the noon sun height and the day's clouds. */
    double uvMax(long t) {
        double noonHeight = 90 - Math.abs(lat - declination(t));
        double stationEquinox = 90 - Math.abs(st.lat());
        double sun = Math.max(0, Math.sin(Math.toRadians(noonHeight))) / Math.max(0.1, Math.sin(Math.toRadians(stationEquinox)));
        double clouds = switch (conditionOn(t)) {
            case "Clear" -> 1.0;
            case "Clouds", "Mist" -> 0.7;
            default -> 0.45;
        };
        return st.uvMax() * sun * clouds;
    }

    double uvAt(long t) {
        long rise = sunrise(t), set = sunset(t);
        if (t < rise || t >= set || set <= rise) return 0;
        return uvMax(t) * Math.sin(Math.PI * (t - rise) / (double) (set - rise));
    }

    static int code(String main) {
        return switch (main) {
            case "Clear" -> 800;
            case "Clouds" -> 803;
            case "Rain" -> 500;
            case "Drizzle" -> 300;
            case "Thunderstorm" -> 201;
            case "Snow" -> 600;
            default -> 701;
        };
    }

    static String description(String main) {
        return switch (main) {
            case "Clear" -> "clear sky";
            case "Clouds" -> "broken clouds";
            case "Rain" -> "light rain";
            case "Drizzle" -> "light intensity drizzle";
            case "Thunderstorm" -> "thunderstorm with rain";
            case "Snow" -> "light snow";
            default -> "mist";
        };
    }

    static String icon(String main) {
        return switch (main) {
            case "Clear" -> "01";
            case "Clouds" -> "04";
            case "Rain" -> "10";
            case "Drizzle" -> "09";
            case "Thunderstorm" -> "11";
            case "Snow" -> "13";
            default -> "50";
        };
    }
}
