// Local replacement server: answers OSRM, Photon, Nominatim, Overpass, OpenWeatherMap, Open-Meteo, rates, HERE places.
package travel.stubserver;

import static travel.stubserver.Json.arr;
import static travel.stubserver.Json.obj;
import static travel.stubserver.Json.round;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import travel.stubserver.LocalServer.Reply;
import travel.stubserver.LocalServer.Req;

/** The JSON services, each computed from the request over {@link Data}. */
final class Services {
    private Services() {}

    private static double number(Req r, String name) {
        String v = r.param(name);
        if (v == null) throw new IllegalArgumentException("Missing parameter '" + name + "'");
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Invalid number for '" + name + "': " + v);
        }
    }

    private static Double optionalNumber(Req r, String name) {
        return r.param(name) == null ? null : number(r, name);
    }

    private static int intParam(Req r, String name, int fallback) {
        String v = r.param(name);
        return v == null ? fallback : (int) number(r, name);
    }

    private static long osmId(Data.Place p) {
        return Math.floorMod((long) (p.name() + p.street() + p.housenumber() + p.lat() + p.lon()).hashCode(), 1_000_000_000L);
    }

    // ── OSRM /route/v1/{profile}/{lon,lat;lon,lat} ──────────────────────────────────────────────────

    private static final double SPEED_MS = 50 / 3.6;
    private static final double NO_ROAD_METERS = 5_000_000;

    /**
     * Drives each leg as two straight stretches: along the start's latitude to the end's longitude, then along that
     * longitude to the end. Steps: depart, a left/right turn at the corner, arrive; each stretch takes the name of
     * the nearest road of the road file. Distance by haversine, duration at 50 km/h.
     */
    static Reply osrm(Req r) {
        String[] parts = r.path().split("/");
        if (parts.length != 5) return osrmError(400, "InvalidUrl", "URL string malformed");
        List<double[]> points = new ArrayList<>();
        for (String c : parts[4].replace(".json", "").split(";")) {
            String[] ll = c.split(",");
            try {
                double lon = Double.parseDouble(ll[0]), lat = Double.parseDouble(ll[1]);
                if (ll.length != 2 || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
                    return osrmError(400, "InvalidValue", "Invalid coordinate value.");
                }
                points.add(new double[] {lat, lon});
            } catch (RuntimeException e) {
                return osrmError(400, "InvalidQuery", "Query string malformed close to position " + parts[4].indexOf(c));
            }
        }
        if (points.size() < 2) return osrmError(400, "InvalidQuery", "Need at least two coordinates");
        String geometries = r.param("geometries");
        // Real OSRM also answers polyline and polyline6, and uses polyline when geometries is
        // absent. This stub refuses every request that does not ask for geojson, including one
        // without the parameter.
        if (!"geojson".equals(geometries)) {
            return osrmError(400, "InvalidOptions", "This server answers geometries=geojson only");
        }
        boolean withSteps = "true".equals(r.param("steps"));

        List<Object> line = new ArrayList<>();
        List<Object> legs = new ArrayList<>();
        List<Object> waypoints = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double[] a = points.get(i), b = points.get(i + 1);
            // Real OSRM reports NoRoute when the road graph has no path between the points. Here
            // the only test is a straight-line distance past 5000 km, and any closer pair always
            // gets a route.
            if (Data.haversine(a[0], a[1], b[0], b[1]) > NO_ROAD_METERS) {
                return osrmError(400, "NoRoute", "Impossible route between points");
            }
            double[] corner = {a[0], b[1]};
            boolean straight = Math.abs(a[0] - b[0]) < 1e-6 || Math.abs(a[1] - b[1]) < 1e-6;
            List<double[]> path = straight ? List.of(a, b) : List.of(a, corner, b);
            List<Object> steps = new ArrayList<>();
            double legDistance = 0;
            int before = 0;
            for (int s = 0; s + 1 < path.size(); s++) {
                double[] from = path.get(s), to = path.get(s + 1);
                double d = round(Data.haversine(from[0], from[1], to[0], to[1]), 1);
                int bearing = bearing(from, to);
                String name = Data.nearestRoadName((from[0] + to[0]) / 2, (from[1] + to[1]) / 2, 1500);
                String type = s == 0 ? "depart" : "turn";
                String modifier = s == 0 ? null : turnModifier(before, bearing);
                steps.add(step(type, modifier, from, before, bearing, name, d, List.of(from, to)));
                legDistance += d;
                before = bearing;
            }
            steps.add(step("arrive", null, b, before, 0, Data.nearestRoadName(b[0], b[1], 1500), 0, List.of(b, b)));
            for (double[] pt : path.subList(i == 0 ? 0 : 1, path.size())) line.add(lonLat(pt));
            legDistance = round(legDistance, 1);
            total += legDistance;
            legs.add(obj("steps", withSteps ? steps : List.of(), "summary", "", "weight", round(legDistance / SPEED_MS, 1),
                    "duration", round(legDistance / SPEED_MS, 1), "distance", legDistance));
        }
        for (double[] pt : points) {
            // Real OSRM fills hint and gives the distance from each input point to the point it
            // snapped to on the road. This stub never snaps, so hint is always empty and distance
            // is always 0.
            waypoints.add(obj("hint", "", "distance", 0.0, "name", Data.nearestRoadName(pt[0], pt[1], 300), "location", lonLat(pt)));
        }
        total = round(total, 1);
        Map<String, Object> route = obj("geometry", obj("coordinates", line, "type", "LineString"), "legs", legs,
                "weight_name", "duration", "weight", round(total / SPEED_MS, 1), "duration", round(total / SPEED_MS, 1),
                "distance", total);
        return Reply.json(200, obj("code", "Ok", "routes", arr(route), "waypoints", waypoints));
    }

    private static Reply osrmError(int status, String code, String message) {
        return Reply.json(status, obj("code", code, "message", message));
    }

    private static List<Object> lonLat(double[] latLon) {
        return arr(round(latLon[1], 6), round(latLon[0], 6));
    }

    private static int bearing(double[] from, double[] to) {
        if (Math.abs(from[0] - to[0]) < 1e-9) return to[1] >= from[1] ? 90 : 270;
        if (Math.abs(from[1] - to[1]) < 1e-9) return to[0] >= from[0] ? 0 : 180;
        double y = Math.sin(Math.toRadians(to[1] - from[1])) * Math.cos(Math.toRadians(to[0]));
        double x = Math.cos(Math.toRadians(from[0])) * Math.sin(Math.toRadians(to[0]))
                - Math.sin(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.cos(Math.toRadians(to[1] - from[1]));
        return (int) Math.floorMod(Math.round(Math.toDegrees(Math.atan2(y, x))), 360L);
    }

    private static String turnModifier(int before, int after) {
        int delta = Math.floorMod(after - before, 360);
        if (delta == 0) return "straight";
        if (delta == 180) return "uturn";
        return delta < 180 ? "right" : "left";
    }

    private static Map<String, Object> step(String type, String modifier, double[] at, int before, int after, String name,
                                            double distance, List<double[]> geometry) {
        List<Object> coords = new ArrayList<>();
        for (double[] g : geometry) coords.add(lonLat(g));
        // In this stub, intersections is always empty, while real OSRM lists at least one
        // intersection for every step.
        return obj("geometry", obj("coordinates", coords, "type", "LineString"),
                "maneuver", obj("bearing_after", after, "bearing_before", before, "location", lonLat(at),
                        "modifier", modifier, "type", type),
                "mode", "driving", "driving_side", "right", "name", name, "intersections", List.of(),
                "weight", round(distance / SPEED_MS, 1), "duration", round(distance / SPEED_MS, 1), "distance", distance);
    }

    // ── Photon /api/ ──────────────────────────────────────────────────────────────────────────────

    static Reply photon(Req r) {
        String q = r.param("q");
        if (q == null) return Reply.json(400, obj("message", "missing search term 'q': /?q=berlin"));
        List<Object> features = new ArrayList<>();
        for (Data.Place p : Data.search(q, optionalNumber(r, "lat"), optionalNumber(r, "lon"), intParam(r, "limit", 15))) {
            Map<String, Object> props = obj("osm_type", "N", "osm_id", osmId(p), "osm_key", p.key(), "osm_value", p.value(),
                    "type", p.isSettlement() ? "city" : p.name().isEmpty() ? "house" : "other");
            putIfSet(props, "name", p.name());
            putIfSet(props, "housenumber", p.housenumber());
            putIfSet(props, "street", p.street());
            putIfSet(props, "postcode", p.postcode());
            putIfSet(props, "city", p.city());
            putIfSet(props, "state", p.state());
            props.put("country", p.country());
            props.put("countrycode", p.countryCode());
            features.add(obj("type", "Feature", "geometry", obj("coordinates", lonLat(new double[] {p.lat(), p.lon()}),
                    "type", "Point"), "properties", props));
        }
        return Reply.json(200, obj("features", features, "type", "FeatureCollection"));
    }

    private static void putIfSet(Map<String, Object> m, String key, String value) {
        if (!value.isEmpty()) m.put(key, value);
    }

    // ── Nominatim /search ─────────────────────────────────────────────────────────────────────────

    static Reply nominatim(Req r) {
        String q = r.param("q");
        if (q == null) return Reply.json(400, obj("error", obj("code", 400, "message", "Nothing to search for.")));
        boolean v2 = "jsonv2".equals(r.param("format"));
        List<Object> out = new ArrayList<>();
        for (Data.Place p : Data.search(q, null, null, Math.min(intParam(r, "limit", 10), 40))) {
            Set<String> parts = new LinkedHashSet<>();
            for (String s : new String[] {p.name(), (p.housenumber() + " " + p.street()).trim(), p.city(), p.state(), p.postcode(), p.country()}) {
                if (!s.isEmpty()) parts.add(s);
            }
            int rank = p.value().equals("city") ? 16 : p.value().equals("town") ? 18 : p.name().isEmpty() ? 30 : 22;
            out.add(obj("place_id", osmId(p), "licence", "Data from the local replacement server", "osm_type", "node",
                    "osm_id", osmId(p), "lat", String.valueOf(p.lat()), "lon", String.valueOf(p.lon()),
                    v2 ? "category" : "class", p.key(), "type", p.value(), "place_rank", rank,
                    "importance", round(1.0 - rank / 40.0, 3), "addresstype", p.isSettlement() ? p.value() : p.key(),
                    "name", p.name(), "display_name", String.join(", ", parts),
                    "boundingbox", arr(String.valueOf(round(p.lat() - 0.001, 4)), String.valueOf(round(p.lat() + 0.001, 4)),
                            String.valueOf(round(p.lon() - 0.001, 4)), String.valueOf(round(p.lon() + 0.001, 4)))));
        }
        return Reply.json(200, out);
    }

    // ── HERE places /places/v1/autosuggest ────────────────────────────────────────────────────────

    static Reply hereAutosuggest(Req r) {
        if (r.param("app_id") == null || r.param("app_code") == null) {
            return Reply.json(401, obj("status", 401, "message", "Missing app_id or app_code"));
        }
        String at = r.param("at"), q = r.param("q");
        String[] ll = at == null ? new String[0] : at.split(",");
        if (ll.length < 2 || q == null) {
            return Reply.json(400, obj("status", 400, "message", "Parameters 'at' (lat,lon) and 'q' are required"));
        }
        double lat = Double.parseDouble(ll[0]), lon = Double.parseDouble(ll[1]);
        List<Object> results = new ArrayList<>();
        // First, as HERE does, the query itself as a search suggestion (it has no position).
        results.add(obj("title", q, "highlightedTitle", "<b>" + q + "</b>", "href", "/places/v1/discover/search?q=" + q,
                "type", "urn:nlp-types:search", "resultType", "query"));
        for (Data.Place p : Data.search(q, lat, lon, intParam(r, "size", 10))) {
            String vicinity = String.join("<br/>", List.of((p.street() + " " + p.housenumber()).trim(),
                    (p.postcode() + " " + (p.city().isEmpty() ? p.state() : p.city())).trim(), p.country())
                    .stream().filter(s -> !s.isEmpty()).toList());
            results.add(obj("title", p.title(), "highlightedTitle", p.title(), "vicinity", vicinity,
                    "highlightedVicinity", vicinity, "position", arr(p.lat(), p.lon()), "category", p.value(),
                    "categoryTitle", capitalize(p.value().replace('_', ' ')), "href", "/places/v1/places/" + osmId(p),
                    "type", "urn:nlp-types:place", "resultType", p.name().isEmpty() ? "address" : "place",
                    "id", String.valueOf(osmId(p)), "distance", (long) Data.haversine(lat, lon, p.lat(), p.lon())));
        }
        return Reply.json(200, obj("results", results));
    }

    private static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // ── Overpass /api/interpreter ─────────────────────────────────────────────────────────────────

    private static final Pattern STATEMENT = Pattern.compile(
            "(node|way|nwr)\\s*\\[\\s*\"([^\"]+)\"\\s*(?:=\\s*\"([^\"]*)\"\\s*)?]\\s*\\(\\s*around\\s*:\\s*([0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*,\\s*(-?[0-9.]+)\\s*\\)");
    private static final Pattern OUT = Pattern.compile("(?:^|[;)])\\s*out\\b([^;]*);");
    private static final Pattern TIMEOUT = Pattern.compile("\\[timeout:(\\d+)]");
    /** Radius past which a query over the whole data would run out of time, as Overpass reports in a remark. */
    private static final double MAX_AROUND_METERS = 50_000;

    /**
     * Answers the union of `node|way|nwr["key"="value"](around:r,lat,lon)` statements with the POIs of the POI file
     * within r of the point, nearest first; `out center N` gives ways a center and caps the count at N.
     */
    static Reply overpass(Req r) {
        String ql = r.param("data");
        if (ql == null) return overpassError("no query found in parameter 'data'");
        Matcher out = OUT.matcher(ql);
        String outArgs = null;
        while (out.find()) outArgs = out.group(1);
        if (outArgs == null) return overpassError("line 1: parse error: output statement 'out' expected");
        boolean center = outArgs.contains("center");
        Matcher limitM = Pattern.compile("(\\d+)").matcher(outArgs);
        int limit = limitM.find() ? Integer.parseInt(limitM.group(1)) : Integer.MAX_VALUE;

        Map<String, Data.Poi> found = new LinkedHashMap<>();
        Map<String, Double> distance = new LinkedHashMap<>();
        Matcher st = STATEMENT.matcher(ql);
        int statements = 0;
        boolean tooWide = false;
        while (st.find()) {
            statements++;
            String type = st.group(1), key = st.group(2), value = st.group(3);
            double radius = Double.parseDouble(st.group(4)), lat = Double.parseDouble(st.group(5)), lon = Double.parseDouble(st.group(6));
            if (radius > MAX_AROUND_METERS) { tooWide = true; continue; }
            for (Data.Poi p : Data.POIS) {
                if (!type.equals("nwr") && !type.equals(p.type())) continue;
                String v = p.tags().get(key);
                if (v == null || (value != null && !value.equals(v))) continue;
                double d = Data.haversine(lat, lon, p.lat(), p.lon());
                if (d > radius) continue;
                found.put(p.type() + p.id(), p);
                distance.merge(p.type() + p.id(), d, Math::min);
            }
        }
        if (statements == 0) return overpassError("line 1: parse error: no node/way query with (around:radius,lat,lon) found");
        List<Object> elements = new ArrayList<>();
        found.keySet().stream().sorted((a, b) -> Double.compare(distance.get(a), distance.get(b))).limit(limit).forEach(k -> {
            Data.Poi p = found.get(k);
            if (p.type().equals("node")) {
                elements.add(obj("type", "node", "id", p.id(), "lat", p.lat(), "lon", p.lon(), "tags", p.tags()));
            } else {
                elements.add(obj("type", "way", "id", p.id(), "center", center ? obj("lat", p.lat(), "lon", p.lon()) : null,
                        "tags", p.tags()));
            }
        });
        Matcher timeout = TIMEOUT.matcher(ql);
        String remark = tooWide && elements.isEmpty()
                ? "runtime error: Query timed out in \"query\" at line 1 after " + (timeout.find() ? timeout.group(1) : "180") + " seconds."
                : null;
        return Reply.json(200, obj("version", 0.6, "generator", "Overpass API (local replacement server)",
                "osm3s", obj("timestamp_osm_base", Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(),
                        "copyright", "Data made for the local replacement server."),
                "elements", elements, "remark", remark));
    }

    private static Reply overpassError(String message) {
        return new Reply(400, "text/html; charset=utf-8",
                ("<html><body><p><strong style=\"color:#FF0000\">Error</strong>: " + message + "</p></body></html>")
                        .getBytes(java.nio.charset.StandardCharsets.UTF_8), Map.of());
    }

    // ── OpenWeatherMap /data/2.5/weather and /data/2.5/forecast ───────────────────────────────────

    private static final DateTimeFormatter DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    /** Needs an appid (any value); the place by lat/lon or by q=city[,country]; units standard, metric or imperial. */
    static Reply owm(Req r, boolean forecast) {
        if (r.param("appid") == null) {
            return Reply.json(401, obj("cod", 401, "message",
                    "Invalid API key. Please see https://openweathermap.org/faq#error401 for more info."));
        }
        double lat, lon;
        Data.Place place;
        String q = r.param("q");
        if (q != null) {
            place = findCity(q);
            if (place == null) return Reply.json(404, obj("cod", "404", "message", "city not found"));
            lat = place.lat();
            lon = place.lon();
        } else {
            if (r.param("lat") == null || r.param("lon") == null) {
                return Reply.json(400, obj("cod", "400", "message", "Nothing to geocode"));
            }
            lat = number(r, "lat");
            lon = number(r, "lon");
            if (Math.abs(lat) > 90) return Reply.json(400, obj("cod", "400", "message", "wrong latitude"));
            if (Math.abs(lon) > 180) return Reply.json(400, obj("cod", "400", "message", "wrong longitude"));
            place = Data.nearestSettlement(lat, lon, 30_000);
        }
        String units = r.param("units") == null ? "standard" : r.param("units");
        Weather w = new Weather(lat, lon);
        long now = Instant.now().getEpochSecond();
        String name = place == null ? "" : place.name();
        String country = place == null ? null : place.countryCode();
        long id = place == null ? 0 : osmId(place);
        if (!forecast) {
            Weather.Sample s = w.at(now);
            double[] minMax = w.dayMinMax(now);
            return Reply.json(200, obj("coord", obj("lon", round(lon, 4), "lat", round(lat, 4)),
                    "weather", arr(condition(s)), "base", "stations",
                    "main", obj("temp", temp(s.tempC(), units), "feels_like", temp(s.feelsLikeC(), units),
                            "temp_min", temp(minMax[0], units), "temp_max", temp(minMax[1], units),
                            "pressure", s.pressure(), "humidity", s.humidity()),
                    "visibility", s.visibility(), "wind", obj("speed", speed(s.windMs(), units), "deg", s.windDeg()),
                    "clouds", obj("all", s.clouds()), "dt", now,
                    "sys", obj("country", country, "sunrise", w.sunrise(now), "sunset", w.sunset(now)),
                    "timezone", w.tzOffset(), "id", id, "name", name, "cod", 200));
        }
        int cnt = Math.max(1, Math.min(intParam(r, "cnt", 40), 40));
        long first = (now / 10_800 + 1) * 10_800;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < cnt; i++) {
            long t = first + i * 10_800L;
            Weather.Sample s = w.at(t);
            list.add(obj("dt", t,
                    "main", obj("temp", temp(s.tempC(), units), "feels_like", temp(s.feelsLikeC(), units),
                            "temp_min", temp(s.tempC() - 0.4, units), "temp_max", temp(s.tempC() + 0.4, units),
                            "pressure", s.pressure(), "sea_level", s.pressure(), "grnd_level", s.pressure() - 6,
                            "humidity", s.humidity()),
                    "weather", arr(condition(s)), "clouds", obj("all", s.clouds()),
                    "wind", obj("speed", speed(s.windMs(), units), "deg", s.windDeg()), "visibility", s.visibility(),
                    "pop", s.pop(), "sys", obj("pod", s.day() ? "d" : "n"), "dt_txt", DT_TXT.format(Instant.ofEpochSecond(t))));
        }
        return Reply.json(200, obj("cod", "200", "message", 0, "cnt", cnt, "list", list,
                "city", obj("id", id, "name", name, "coord", obj("lat", round(lat, 4), "lon", round(lon, 4)),
                        "country", country == null ? "" : country, "population", 0, "timezone", w.tzOffset(),
                        "sunrise", w.sunrise(now), "sunset", w.sunset(now))));
    }

    /** "London" or "London,GB": a place of that name (cities first), in that country when one is given. */
    private static Data.Place findCity(String q) {
        String[] parts = q.split(",");
        String cityName = parts[0].trim();
        String code = parts.length > 1 ? parts[parts.length - 1].trim() : null;
        Data.Place best = null;
        for (Data.Place p : Data.PLACES) {
            if (!p.name().equalsIgnoreCase(cityName)) continue;
            if (code != null && !p.countryCode().equalsIgnoreCase(code)) continue;
            if (best == null || (p.isSettlement() && !best.isSettlement())) best = p;
        }
        return best;
    }

    private static Map<String, Object> condition(Weather.Sample s) {
        String main = s.condition();
        return obj("id", Weather.code(main), "main", main, "description", Weather.description(main),
                "icon", Weather.icon(main) + (s.day() ? "d" : "n"));
    }

    private static double temp(double celsius, String units) {
        return switch (units) {
            case "metric" -> round(celsius, 2);
            case "imperial" -> round(celsius * 9 / 5 + 32, 2);
            default -> round(celsius + 273.15, 2);
        };
    }

    private static double speed(double ms, String units) {
        return round(units.equals("imperial") ? ms * 2.23694 : ms, 2);
    }

    // ── Open-Meteo /v1/forecast (UV index) ────────────────────────────────────────────────────────

    static Reply openMeteo(Req r) {
        if (r.param("latitude") == null || r.param("longitude") == null) {
            return Reply.json(400, obj("error", true, "reason", "Parameter 'latitude' and 'longitude' must be set"));
        }
        double lat = number(r, "latitude"), lon = number(r, "longitude");
        if (Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return Reply.json(400, obj("error", true, "reason", "Latitude must be in range of -90 to 90°. Longitude must be in range of -180 to 180°."));
        }
        int days = intParam(r, "forecast_days", 7);
        if (days < 0 || days > 16) {
            return Reply.json(400, obj("error", true, "reason", "Forecast days is invalid. Allowed range 0 to 16."));
        }
        // Only uv_index for current and uv_index_max for daily are accepted. Real Open-Meteo
        // answers many more variables, and this stub rejects any of them with its unknown-variable
        // error.
        for (String[] asked : new String[][] {{"current", "uv_index"}, {"daily", "uv_index_max"}}) {
            String v = r.param(asked[0]);
            if (v == null) continue;
            for (String var : v.split(",")) {
                if (!var.equals(asked[1])) {
                    return Reply.json(400, obj("error", true,
                            "reason", "Cannot initialize WeatherVariable from invalid String value " + var + " for key " + asked[0]));
                }
            }
        }
        Weather w = new Weather(lat, lon);
        // Any timezone other than auto is treated as GMT, where real Open-Meteo honours a named
        // zone. With auto, the offset comes from the longitude in whole hours, not from the
        // place's real zone.
        boolean local = "auto".equals(r.param("timezone"));
        int offset = local ? w.tzOffset() : 0;
        long now = Instant.now().getEpochSecond();
        DateTimeFormatter minute = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm").withZone(ZoneOffset.ofTotalSeconds(offset));
        DateTimeFormatter day = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZoneOffset.ofTotalSeconds(offset));
        // Elevation is fixed at 40 m and generationtime_ms at 0.1, where the real service reports
        // the terrain height and its own timing.
        Map<String, Object> reply = obj("latitude", round(lat, 4), "longitude", round(lon, 4), "generationtime_ms", 0.1,
                "utc_offset_seconds", offset, "timezone", local ? tzName(offset) : "GMT",
                "timezone_abbreviation", tzName(offset), "elevation", 40.0);
        if (r.param("current") != null) {
            long slot = now / 900 * 900;
            reply.put("current_units", obj("time", "iso8601", "interval", "seconds", "uv_index", ""));
            reply.put("current", obj("time", minute.format(Instant.ofEpochSecond(slot)), "interval", 900,
                    "uv_index", round(w.uvAt(now), 2)));
        }
        if (r.param("daily") != null) {
            List<Object> times = new ArrayList<>(), max = new ArrayList<>();
            long midnight = Math.floorDiv(now + offset, 86_400L) * 86_400L - offset;
            for (int i = 0; i < days; i++) {
                long t = midnight + i * 86_400L + 43_200L;
                times.add(day.format(Instant.ofEpochSecond(t)));
                max.add(round(w.uvMax(t), 2));
            }
            reply.put("daily_units", obj("time", "iso8601", "uv_index_max", ""));
            reply.put("daily", obj("time", times, "uv_index_max", max));
        }
        return Reply.json(200, reply);
    }

    private static String tzName(int offset) {
        if (offset == 0) return "GMT";
        return String.format(Locale.ROOT, "GMT%+d", offset / 3600);
    }

    // ── Exchange rates /v6/latest/{BASE} ──────────────────────────────────────────────────────────

    static Reply rates(String base) {
        Double baseUsd = Data.USD_RATES.get(base.toUpperCase(Locale.ROOT));
        if (baseUsd == null) return Reply.json(404, obj("result", "error", "error-type", "unsupported-code"));
        Map<String, Object> rates = new LinkedHashMap<>();
        rates.put(base.toUpperCase(Locale.ROOT), 1.0);
        Data.USD_RATES.forEach((code, usd) -> rates.putIfAbsent(code,
                new BigDecimal(usd / baseUsd).round(new MathContext(7)).doubleValue()));
        long day = Instant.now().getEpochSecond() / 86_400 * 86_400 + 151;
        return Reply.json(200, obj("result", "success", "provider", "local replacement server",
                "documentation", "README.md", "time_last_update_unix", day,
                "time_last_update_utc", DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochSecond(day).atOffset(ZoneOffset.UTC)),
                "time_next_update_unix", day + 86_400, "time_eol_unix", 0, "base_code", base.toUpperCase(Locale.ROOT),
                "rates", rates));
    }
}
