/*
 * Stand-in for the station app's business server (the dmscloud services on http://api.example:8000
 * that ApiServices names, the file service behind files/dms/dms.host.example:8000, and the partner
 * fault service at the fixed address in ApiServices.getFaultCount) and for the navigation module's
 * servers (NaviService). None of them can be had here. This file is the HTTP side: a plain JDK server on this machine that answers direct requests and
 * also acts as a plain HTTP proxy (absolute-URI requests), so that the JVM's standard proxy
 * properties (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT) point the app's OkHttp client and
 * HttpURLConnection at it without a code change. It forwards nothing: a request for a host it does
 * not stand in for gets 502. NaviService takes the navigation's hosts, and the navigation's paths
 * on this server's own address; StationService does the rest. Each works on its own data
 * (stubs/server/station-seed.json, stubs/server/navi-seed.json; the files the station's seed
 * names lie in stubs/server/files); NaviService also reads the engine stand-in's region tree
 * (stubs/engine/regions.json).
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=server.StationServer [-Dstation.port=8090]
 * [-Dstation.seed=FILE] [-Dnavi.seed=FILE]
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StationServer {

    public static final String DEFAULT_SEED = "stubs/server/station-seed.json";
    public static final String DEFAULT_NAVI_SEED = "stubs/server/navi-seed.json";
    /** The engine stand-in's region tree, whose places the navigation's search suggestions offer. */
    public static final String REGIONS = "stubs/engine/regions.json";

    /** One HTTP request as the service sees it. */
    public static class Req {
        public String method;
        public String host;
        public String path;
        /** This server's own address (http://127.0.0.1:PORT), which the navigation's configuration hands out. */
        public String self = "";
        public final Map<String, String> vars = new HashMap<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public final Map<String, String> cookies = new HashMap<>();
        /** The request headers by lower-case name (the first value of each). */
        public final Map<String, String> headers = new HashMap<>();
        public byte[] body = new byte[0];
        /** Multipart form fields by name; a file part keeps its file name and bytes. */
        public final Map<String, Part> parts = new LinkedHashMap<>();
        /** The account of the session, set by the service for routes that need one. */
        public JsonObject user;

        public JsonElement json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
        }

        /** A parameter from the query, else from a JSON body object, else from a form field. */
        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (parts.containsKey(name)) return parts.get(name).text();
            JsonElement json = contentIsJson() ? json() : null;
            if (json != null && json.isJsonObject() && json.getAsJsonObject().has(name)
                    && !json.getAsJsonObject().get(name).isJsonNull()) {
                JsonElement value = json.getAsJsonObject().get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return "";
        }

        String contentType = "";

        boolean contentIsJson() {
            return contentType.contains("json") && body.length > 0;
        }
    }

    public static class Part {
        public String fileName;
        public byte[] data;

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** What the service answers. */
    public static class Res {
        public int status = 200;
        public String contentType = "application/json;charset=UTF-8";
        public byte[] body;
        public final Map<String, List<String>> headers = new LinkedHashMap<>();

        public static Res json(int status, Object value) {
            Res res = new Res();
            res.status = status;
            res.body = (value instanceof JsonElement ? value.toString() : new Gson().toJson(value))
                    .getBytes(StandardCharsets.UTF_8);
            return res;
        }

        /** A file's bytes, or the part from the first byte a "bytes=N-" range asks for (206; 416 past the end). */
        public static Res file(String contentType, byte[] data, String range) {
            Res res = new Res();
            res.contentType = contentType;
            res.body = data;
            res.headers.put("Accept-Ranges", List.of("bytes"));
            java.util.regex.Matcher from = java.util.regex.Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
            if (from.matches()) {
                int start = (int) Math.min(Long.parseLong(from.group(1)), data.length);
                res.status = start < data.length ? 206 : 416;
                res.body = java.util.Arrays.copyOfRange(data, start, data.length);
                res.headers.put("Content-Range", List.of(start < data.length ? "bytes " + start + "-" + (data.length - 1) + "/" + data.length
                        : "bytes */" + data.length));
            }
            return res;
        }

        public static Res text(String text) {
            Res res = new Res();
            res.contentType = "text/plain;charset=UTF-8";
            res.body = text.getBytes(StandardCharsets.UTF_8);
            return res;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    public final StationService service;
    public final NaviService navi;

    public StationServer(int port, String seedFile) throws IOException {
        service = new StationService(readJson(seedFile), Paths.get(seedFile).toAbsolutePath().getParent().resolve("files"));
        navi = new NaviService(readJson(System.getProperty("navi.seed", DEFAULT_NAVI_SEED)), readJson(REGIONS));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
    }

    public StationServer start() {
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    private static JsonObject readJson(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void exchange(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            req.self = "http://127.0.0.1:" + port();
            res = navi.serves(req) ? navi.handle(req) : service.handle(req);
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.json(500, StationService.error("服务器内部错误: " + e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.getResponseHeaders().putAll(res.headers);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    /** Reads the request; an absolute URI (proxy form) names the host, else the Host header does. */
    static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        URI uri = ex.getRequestURI();
        req.method = ex.getRequestMethod();
        String hostHeader = ex.getRequestHeaders().getFirst("Host");
        req.host = uri.getHost() != null
                ? uri.getHost() + ":" + (uri.getPort() == -1 ? 80 : uri.getPort())
                : (hostHeader == null ? "" : hostHeader.contains(":") ? hostHeader : hostHeader + ":80");
        req.path = uri.getPath();
        if (uri.getRawQuery() != null) {
            for (String pair : uri.getRawQuery().split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                req.query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        List<String> cookieHeaders = ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>());
        for (String header : cookieHeaders) {
            for (String cookie : header.split(";")) {
                int eq = cookie.indexOf('=');
                if (eq > 0) req.cookies.put(cookie.substring(0, eq).trim(), cookie.substring(eq + 1).trim());
            }
        }
        ex.getRequestHeaders().forEach((name, values) -> req.headers.put(name.toLowerCase(), values.get(0)));
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        req.contentType = type == null ? "" : type;
        try (InputStream in = ex.getRequestBody()) {
            req.body = in.readAllBytes();
        }
        int b = req.contentType.indexOf("boundary=");
        if (req.contentType.startsWith("multipart/") && b >= 0) {
            readParts(req, req.contentType.substring(b + 9).replace("\"", "").split(";")[0]);
        }
        return req;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its named parts. */
    private static void readParts(Req req, String boundary) {
        byte[] body = req.body;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Part part = new Part();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            data.write(body, headersEnd + 4, Math.max(0, next - 2 - (headersEnd + 4)));
            part.data = data.toByteArray();
            String name = attribute(headers, "name");
            part.fileName = attribute(headers, "filename");
            if (name != null) req.parts.put(name, part);
            at = next;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("station.port", "8090"));
        String seed = args.length > 1 ? args[1] : System.getProperty("station.seed", DEFAULT_SEED);
        StationServer server = new StationServer(port, seed).start();
        System.out.println("Station server stand-in on 127.0.0.1:" + server.port()
                + " (as a proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port() + ")");
    }
}
