package travel.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Local replacement for the web services the app calls (OSRM, Photon, Nominatim, Overpass, OpenWeatherMap,
 * Open-Meteo, open.er-api.com exchange rates, HERE places autosuggest, map/rd5 file downloads, map tiles).
 * The app sends its requests here when the JVM property {@code travel.server} names this server's base URL; the
 * path and query are the real service's, and the header {@code X-Original-Host} names the host that was meant.
 * Services are told apart by path. Every reply is computed from the request over the data files beside this class.
 */
public final class LocalServer {
    static final String ORIGINAL_HOST = "X-Original-Host";

    private final HttpServer server;
    private final ExecutorService executor;
    private final boolean verbose;

    private LocalServer(int port, boolean verbose) throws IOException {
        this.verbose = verbose;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the given port (0 = any free port). */
    public static LocalServer start(int port) {
        try {
            return new LocalServer(port, false);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the local server on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** For example http://127.0.0.1:8080 — the value for the app's {@code travel.server} setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        LocalServer s = new LocalServer(args.length > 0 ? Integer.parseInt(args[0]) : 0, true);
        System.out.println(s.baseUrl());
    }

    // ── Requests ───────────────────────────────────────────────────────────────────────────────────

    /** One request: path, query parameters (and form fields of a POST), headers. */
    record Req(String method, String path, Map<String, String> params, HttpExchange exchange) {
        String param(String name) {
            String v = params.get(name);
            return v == null || v.isBlank() ? null : v;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }
    }

    /** One reply: status, content type, body and extra headers. */
    record Reply(int code, String contentType, byte[] body, Map<String, String> headers) {
        static Reply json(int code, Object value) {
            return new Reply(code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8), Map.of());
        }

        static Reply text(int code, String text) {
            return new Reply(code, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8), Map.of());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Req req = new Req(ex.getRequestMethod(), path, params, ex);
            Reply reply;
            try {
                reply = dispatch(req);
            } catch (IllegalArgumentException bad) {
                reply = Reply.text(400, bad.getMessage());
            } catch (RuntimeException broken) {
                reply = Reply.text(500, broken.toString());
            }
            if (verbose) {
                System.out.println(reply.code + " " + req.method + " " + req.header(ORIGINAL_HOST) + " " + ex.getRequestURI());
            }
            reply.headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            if (req.method.equals("HEAD")) {
                ex.getResponseHeaders().set("Content-Length", String.valueOf(reply.body.length));
                ex.sendResponseHeaders(reply.code, -1);
            } else {
                ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        }
    }

    private static final Pattern TILE = Pattern.compile(".*/(\\d{1,2})/(\\d+)/(\\d+)\\.png");
    /** ArcGIS-style imagery tiles (osmdroid's satellite source): /tile/{z}/{y}/{x}, no extension. */
    private static final Pattern IMAGERY_TILE = Pattern.compile(".*/tile/(\\d{1,2})/(\\d+)/(\\d+)");
    private static final Pattern ICON = Pattern.compile("/img/wn?/(\\d\\d[dn])(@2x)?\\.png");

    private static Reply dispatch(Req r) {
        String p = r.path();
        if (p.startsWith("/route/v1/")) return Services.osrm(r);
        if (p.equals("/api/interpreter")) return Services.overpass(r);
        if (p.equals("/api") || p.equals("/api/")) return Services.photon(r);
        if (p.equals("/search") || p.equals("/search.php")) return Services.nominatim(r);
        if (p.equals("/data/2.5/weather")) return Services.owm(r, false);
        if (p.equals("/data/2.5/forecast")) return Services.owm(r, true);
        if (p.equals("/v1/forecast")) return Services.openMeteo(r);
        if (p.startsWith("/v6/latest/")) return Services.rates(p.substring("/v6/latest/".length()));
        if (p.equals("/places/v1/autosuggest")) return Services.hereAutosuggest(r);
        if (p.endsWith(".map")) return mapFile(r);
        if (p.endsWith(".rd5")) return rd5File(r);
        Matcher icon = ICON.matcher(p);
        if (icon.matches()) return png(50, iconColour(icon.group(1)));
        Matcher tile = TILE.matcher(p);
        if (tile.matches()) return tile(Integer.parseInt(tile.group(1)), Long.parseLong(tile.group(2)), Long.parseLong(tile.group(3)));
        Matcher imagery = IMAGERY_TILE.matcher(p);
        if (imagery.matches()) return tile(Integer.parseInt(imagery.group(1)), Long.parseLong(imagery.group(3)), Long.parseLong(imagery.group(2)));
        return Reply.text(404, "Not found: " + p);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    // ── Files: offline maps and rd5 routing segments, with Range ─────────────────────────────────────

    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Pattern RD5 = Pattern.compile(".*/([EW])(\\d{1,3})_([NS])(\\d{1,2})\\.rd5");

    /** Map files named by the catalogue (maps.txt), each a mapsforge .map made from the data files. */
    private static Reply mapFile(Req r) {
        for (Data.MapEntry m : Data.MAPS) {
            if (r.path().equals(m.path())) {
                return ranged(r, FILES.computeIfAbsent(m.path(), k -> readResource("maps/" + m.file())));
            }
        }
        return Reply.text(404, "No such map file: " + r.path());
    }

    /**
     * BRouter segment tiles (5°×5°, named by their south-west corner, e.g. E10_N50.rd5). A tile with no place of the
     * place list is sea or outside the data: 404, as the real server answers for ocean tiles. The content is made
     * from the tile's name.
     */
    private static Reply rd5File(Req r) {
        Matcher m = RD5.matcher(r.path());
        if (!m.matches()) return Reply.text(404, "No such segment: " + r.path());
        int lon = Integer.parseInt(m.group(2)) * (m.group(1).equals("W") ? -1 : 1);
        int lat = Integer.parseInt(m.group(4)) * (m.group(3).equals("S") ? -1 : 1);
        boolean land = lon % 5 == 0 && lat % 5 == 0 && Data.PLACES.stream()
                .anyMatch(p -> p.lat() >= lat && p.lat() < lat + 5 && p.lon() >= lon && p.lon() < lon + 5);
        if (!land) return Reply.text(404, "No segment data for " + r.path());
        String name = r.path().substring(r.path().lastIndexOf('/') + 1);
        return ranged(r, FILES.computeIfAbsent(name, LocalServer::segmentBytes));
    }

    private static byte[] segmentBytes(String name) {
        byte[] head = ("rd5 segment stand-in " + name + "\n").getBytes(StandardCharsets.US_ASCII);
        long seed = name.hashCode();
        byte[] out = new byte[48 * 1024 + (int) Math.floorMod(seed, 16 * 1024L)];
        System.arraycopy(head, 0, out, 0, head.length);
        for (int i = head.length; i < out.length; i++) {
            seed = seed * 6364136223846793005L + 1442695040888963407L;
            out[i] = (byte) (seed >>> 56);
        }
        return out;
    }

    private static byte[] readResource(String name) {
        try (InputStream in = Data.open(name)) {
            if (in == null) throw new IllegalStateException("Missing data file " + name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 200 with the whole file, 206 with the asked part ("bytes=from-[to]"), 416 when the part starts past the end. */
    private static Reply ranged(Req r, byte[] data) {
        String range = r.header("Range");
        Map<String, String> headers = new LinkedHashMap<>();
        headers.put("Accept-Ranges", "bytes");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range.trim());
        if (m == null || !m.matches()) {
            return new Reply(200, "application/octet-stream", data, headers);
        }
        long from = Long.parseLong(m.group(1));
        if (from >= data.length) {
            headers.put("Content-Range", "bytes */" + data.length);
            return new Reply(416, "text/plain", new byte[0], headers);
        }
        long to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        headers.put("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        byte[] part = new byte[(int) (to - from + 1)];
        System.arraycopy(data, (int) from, part, 0, part.length);
        return new Reply(206, "application/octet-stream", part, headers);
    }

    // ── Images: map tiles and weather icons, plain one-colour PNGs ─────────────────────────────────────

    private static final Map<Integer, byte[]> PNGS = new ConcurrentHashMap<>();

    private static Reply tile(int z, long x, long y) {
        long n = 1L << Math.min(z, 30);
        if (z > 22 || x >= n || y >= n) return Reply.text(404, "No such tile " + z + "/" + x + "/" + y);
        // A light land colour, one shade darker on every other tile so tile edges show.
        return png(256, (x + y) % 2 == 0 ? 0xF2EFE9 : 0xE8E4DC);
    }

    private static int iconColour(String icon) {
        return switch (icon.substring(0, 2)) {
            case "01", "02" -> 0xF5C542;
            case "09", "10", "11" -> 0x4A78C2;
            case "13" -> 0xF0F4F8;
            default -> 0xA0A8B0;
        };
    }

    private static Reply png(int size, int rgb) {
        byte[] bytes = PNGS.computeIfAbsent(size * 31 + rgb, k -> encodePng(size, rgb));
        return new Reply(200, "image/png", bytes, Map.of());
    }

    private static byte[] encodePng(int size, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + size * 3];
                for (int i = 0; i < size; i++) {
                    row[1 + i * 3] = (byte) (rgb >> 16);
                    row[2 + i * 3] = (byte) (rgb >> 8);
                    row[3 + i * 3] = (byte) rgb;
                }
                for (int y = 0; y < size; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                    .put((byte) 0).put((byte) 0).put((byte) 0).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
