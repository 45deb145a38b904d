// Local replacement server: its data helper, the small data files that every answer is computed from.
package travel.stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The server's small data files (src/main/resources/travel/stubserver), read once. */
final class Data {
    private Data() {}

    record Place(String name, String key, String value, String housenumber, String street, String postcode,
                 String city, String state, String country, String countryCode, double lat, double lon) {
        /** The name, else "street housenumber". */
        String title() {
            if (!name.isEmpty()) return name;
            return (street + " " + housenumber).trim();
        }

        boolean isSettlement() {
            return key.equals("place") && (value.equals("city") || value.equals("town"));
        }

        String searchText() {
            return String.join(" ", name, housenumber, street, postcode, city, state, country).toLowerCase(Locale.ROOT);
        }
    }

    record Poi(String type, long id, double lat, double lon, Map<String, String> tags) {}

    record Road(String name, String highway, double[][] points) {}

    record Station(String name, double lat, double lon, double temp, double swing, int humidity, int pressure,
                   double wind, int windDeg, int visibility, double uvMax, String[] conditions) {}

    record MapEntry(String path, String file, double south, double west, double north, double east) {}

    static final List<Place> PLACES = new ArrayList<>();
    static final List<Poi> POIS = new ArrayList<>();
    static final List<Road> ROADS = new ArrayList<>();
    static final List<Station> STATIONS = new ArrayList<>();
    static final Map<String, Double> USD_RATES = new LinkedHashMap<>();
    static final List<MapEntry> MAPS = new ArrayList<>();

    static {
        for (String[] f : rows("places.txt")) {
            PLACES.add(new Place(f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9],
                    Double.parseDouble(f[10]), Double.parseDouble(f[11])));
        }
        for (String[] f : rows("pois.txt")) {
            Map<String, String> tags = new LinkedHashMap<>();
            for (int i = 4; i < f.length; i++) {
                int eq = f[i].indexOf('=');
                tags.put(f[i].substring(0, eq), f[i].substring(eq + 1));
            }
            POIS.add(new Poi(f[0], Long.parseLong(f[1]), Double.parseDouble(f[2]), Double.parseDouble(f[3]), tags));
        }
        for (String[] f : rows("roads.txt")) {
            String[] pts = f[2].trim().split(" ");
            double[][] points = new double[pts.length][];
            for (int i = 0; i < pts.length; i++) {
                String[] ll = pts[i].split(",");
                points[i] = new double[] {Double.parseDouble(ll[0]), Double.parseDouble(ll[1])};
            }
            ROADS.add(new Road(f[0], f[1], points));
        }
        for (String[] f : rows("weather.txt")) {
            STATIONS.add(new Station(f[0], Double.parseDouble(f[1]), Double.parseDouble(f[2]),
                    Double.parseDouble(f[3]), Double.parseDouble(f[4]), Integer.parseInt(f[5]),
                    Integer.parseInt(f[6]), Double.parseDouble(f[7]), Integer.parseInt(f[8]),
                    Integer.parseInt(f[9]), Double.parseDouble(f[10]), f[11].split(",")));
        }
        for (String line : lines("rates.txt")) {
            String[] kv = line.split("=");
            USD_RATES.put(kv[0].trim(), Double.parseDouble(kv[1].trim()));
        }
        for (String[] f : rows("maps.txt")) {
            String[] b = f[2].split(",");
            MAPS.add(new MapEntry(f[0], f[1], Double.parseDouble(b[0]), Double.parseDouble(b[1]),
                    Double.parseDouble(b[2]), Double.parseDouble(b[3])));
        }
    }

    static InputStream open(String name) {
        return Data.class.getResourceAsStream(name);
    }

    private static List<String> lines(String name) {
        try (InputStream in = open(name)) {
            List<String> out = new ArrayList<>();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.isBlank() && !line.startsWith("#")) out.add(line.strip());
            }
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String[]> rows(String name) {
        List<String[]> out = new ArrayList<>();
        for (String line : lines(name)) out.add(line.split("\\|", -1));
        return out;
    }

    /** Great-circle distance in metres. */
    static double haversine(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * Places whose text holds every word of the query as the start of one of its words; those whose
     * name matches come first, then the nearest to (lat, lon) when given, else the larger settlements.
     */
    static List<Place> search(String query, Double lat, Double lon, int limit) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        List<Place> hits = new ArrayList<>();
        for (Place p : PLACES) {
            String text = " " + p.searchText().replaceAll("[\\s,\\-]+", " ");
            boolean all = true;
            for (String w : words) {
                if (!w.isEmpty() && !text.contains(" " + w)) { all = false; break; }
            }
            if (all) hits.add(p);
        }
        hits.sort((a, b) -> {
            int byName = Boolean.compare(nameMatches(b, words), nameMatches(a, words));
            if (byName != 0) return byName;
            if (lat != null && lon != null) {
                return Double.compare(haversine(lat, lon, a.lat, a.lon), haversine(lat, lon, b.lat, b.lon));
            }
            return Integer.compare(rank(b), rank(a));
        });
        return hits.subList(0, Math.min(limit, hits.size()));
    }

    private static boolean nameMatches(Place p, String[] words) {
        String name = " " + p.title().toLowerCase(Locale.ROOT).replaceAll("[\\s,\\-]+", " ");
        for (String w : words) if (!name.contains(" " + w)) return false;
        return true;
    }

    private static int rank(Place p) {
        return p.value.equals("city") ? 2 : p.value.equals("town") ? 1 : 0;
    }

    /** The nearest city or town within maxMeters, or null. */
    static Place nearestSettlement(double lat, double lon, double maxMeters) {
        Place best = null;
        double bestD = maxMeters;
        for (Place p : PLACES) {
            if (!p.isSettlement()) continue;
            double d = haversine(lat, lon, p.lat, p.lon);
            if (d <= bestD) { best = p; bestD = d; }
        }
        return best;
    }

    static Station nearestStation(double lat, double lon) {
        Station best = STATIONS.get(0);
        for (Station s : STATIONS) {
            if (haversine(lat, lon, s.lat, s.lon) < haversine(lat, lon, best.lat, best.lon)) best = s;
        }
        return best;
    }

    /** Name of the road nearest to the point within maxMeters, or "". */
    static String nearestRoadName(double lat, double lon, double maxMeters) {
        String best = "";
        double bestD = maxMeters;
        for (Road r : ROADS) {
            for (int i = 0; i + 1 < r.points.length; i++) {
                double d = distanceToSegment(lat, lon, r.points[i], r.points[i + 1]);
                if (d < bestD) { bestD = d; best = r.name; }
            }
        }
        return best;
    }

    private static double distanceToSegment(double lat, double lon, double[] a, double[] b) {
        // Local flat projection around the point, metres.
        double kx = 111_320.0 * Math.cos(Math.toRadians(lat)), ky = 110_540.0;
        double ax = (a[1] - lon) * kx, ay = (a[0] - lat) * ky, bx = (b[1] - lon) * kx, by = (b[0] - lat) * ky;
        double dx = bx - ax, dy = by - ay;
        double len2 = dx * dx + dy * dy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len2));
        double px = ax + t * dx, py = ay + t * dy;
        return Math.sqrt(px * px + py * py);
    }
}
