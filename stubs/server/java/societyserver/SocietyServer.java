/*
 * Stand-in for the society's PHP server that the app reaches through network/RestCall.java,
 * for tests and local runs. It listens on 127.0.0.1 only (JDK HttpServer), keeps its data in
 * memory, seeded from stubs/server/seed.json, answers the form-encoded POSTs at the same paths
 * with JSON (Gson), and serves images under /files/. A `key` field must carry the app's API key.
 * Each area registers its calls from its own *Handlers class (see register()).
 */
package societyserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SocietyServer {
    /** The app's VariableBag.API_KEY; getVersion and the web pages post none. */
    static final String API_KEY = "bmsapikey";

    public static final String SUCCESS = "200";
    public static final String FAIL = "201";

    /** Answers one call: return a JsonElement (sent as JSON) or a String (sent as HTML). */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** One request: its path (no leading "/") and its query and form fields, URL-decoded. */
    public static final class Request {
        public final String path;
        public final Map<String, String> fields;

        Request(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        public boolean has(String name) {
            return fields.containsKey(name);
        }

        /** The field's value, "" when absent (Retrofit omits null arguments). */
        public String get(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        /** A "~"-joined field as a list; "" gives an empty list. */
        public List<String> list(String name) {
            List<String> out = new ArrayList<>();
            if (get(name).isEmpty()) return out;
            for (String s : get(name).split("~", -1)) out.add(s);
            return out;
        }
    }

    private static final class Route {
        final String flag, value;
        final Handler handler;

        Route(String flag, String value, Handler handler) {
            this.flag = flag;
            this.value = value;
            this.handler = handler;
        }
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Color[] COLOURS = {new Color(0x1E88E5), new Color(0x43A047), new Color(0xE53935),
            new Color(0xFB8C00), new Color(0x8E24AA), new Color(0x00ACC1), new Color(0x6D4C41), new Color(0x3949AB)};

    private final Map<String, List<Route>> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Data data;
    private final File dir;
    private HttpServer http;
    private int uploads;

    private SocietyServer(File dir) throws IOException {
        this.dir = dir;
        this.data = new Data(new File(dir, "seed.json"));
        register();
    }

    /** One line per area. */
    private void register() {
        AuthHandlers.register(this);
        ChatHandlers.register(this);
        MenuHandlers.register(this);
        CivicHandlers.register(this);
        PeopleHandlers.register(this);
        CallHandlers.register(this);
        CommunityHandlers.register(this);
        MoneyHandlers.register(this);
        FacilityHandlers.register(this);
    }

    /** Starts a freshly seeded server on 127.0.0.1; port 0 picks a free port. */
    public static SocietyServer start(int port) throws IOException {
        SocietyServer s = new SocietyServer(findDir());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::exchange);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        SocietyServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Society server stand-in listening at " + s.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server root, "http://127.0.0.1:PORT/": the app's API base and web root. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Drops every change and uploaded file: the data is seed.json again. */
    public synchronized void reset() throws IOException {
        data.reload();
        files.clear();
        uploads = 0;
    }

    public Data data() {
        return data;
    }

    /** Answers `path` when field `flag` is present in the request. */
    public void on(String path, String flag, Handler handler) {
        on(path, flag, null, handler);
    }

    /** Answers `path` when field `flag` equals `value` (value null: any value; flag null: any request). */
    public void on(String path, String flag, String value, Handler handler) {
        routes.computeIfAbsent(path, k -> new ArrayList<>()).add(new Route(flag, value, handler));
    }

    public static JsonObject ok(String message) {
        return answer(SUCCESS, message);
    }

    public static JsonObject fail(String message) {
        return answer(FAIL, message);
    }

    private static JsonObject answer(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** `list` under `key`: SUCCESS with message `found` when it has rows, else FAIL with `none`. */
    public static JsonObject list(String key, JsonArray list, String found, String none) {
        JsonObject out = list.size() > 0 ? ok(found) : fail(none);
        out.add(key, list);
        return out;
    }

    /** Removes the rows whose `idField` equals `id`: "WHAT deleted.", or "WHAT not found." when none was there. */
    public JsonObject delete(String table, String idField, String id, String what) {
        if (!data.delete(table, idField, id)) return fail(what + " not found.");
        return ok(what + " deleted.");
    }

    /** Text made safe to put in an HTML page. */
    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A copy of `row` whose `field`, a stored path, is made an absolute URL. */
    public JsonObject withUrl(JsonObject row, String field) {
        JsonObject o = row.deepCopy();
        o.addProperty(field, url(Data.str(row, field)));
        return o;
    }

    /** Absolute URL of a stored path such as "files/slider_1.png"; "" and absolute URLs stay as they are. */
    public String url(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path == null ? "" : path;
        }
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    /** Stores an uploaded Base64 image (newlines allowed) and returns its stored path, or "" for none. */
    public synchronized String saveImage(String base64) {
        if (base64 == null || base64.trim().isEmpty()) return "";
        String path = "files/upload_" + (++uploads) + ".jpg";
        files.put(path, Base64.getMimeDecoder().decode(base64));
        return path;
    }

    private static File findDir() {
        String p = System.getProperty("societyserver.dir");
        if (p != null) return new File(p);
        File f = new File("stubs/server");
        return new File(f, "seed.json").exists() ? f : new File(".");
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("files/")) {
                byte[] img = file(path);
                send(ex, img == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        img == null ? new byte[0] : img);
                return;
            }
            Map<String, String> fields = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), fields);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), fields);
            // hash_key.php is posted the merchant key as `key`, and no API key
            Object out = fields.containsKey("key") && !API_KEY.equals(fields.get("key")) && !path.equals("hash_key.php")
                    ? answer("401", "Invalid API key") : dispatch(new Request(path, fields));
            if (out == null) {
                send(ex, 404, "application/json", GSON.toJson(answer("404", "No call at " + path + " for " + fields.keySet())).getBytes(StandardCharsets.UTF_8));
            } else if (out instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "text/html; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json", GSON.toJson(answer("500", String.valueOf(e))).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized Object dispatch(Request r) throws Exception {
        List<Route> list = routes.get(r.path);
        if (list == null) return null;
        for (Route route : list) {
            if (route.flag == null || (r.has(route.flag) && (route.value == null || route.value.equals(r.get(route.flag))))) {
                return route.handler.handle(r);
            }
        }
        return null;
    }

    /** Uploaded file, else stubs/server/files/NAME, else a generated solid-colour image for .png/.jpg names. */
    private synchronized byte[] file(String path) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        String name = path.substring("files/".length());
        File f = new File(new File(dir, "files"), name);
        if (!name.contains("..") && f.isFile()) return Files.readAllBytes(f.toPath());
        String format = name.endsWith(".png") ? "png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "jpg" : null;
        if (format == null) return null;
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(COLOURS[Math.abs(name.hashCode() % COLOURS.length)]);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    private static void parse(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
