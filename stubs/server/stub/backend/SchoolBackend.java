// Stand-in for the driving school's backend, which can't be had: a JDK HttpServer on 127.0.0.1 that serves the paths
// the app calls, doing the work on state seeded from stubs/server/seed.json (schools, coaches and their hours,
// students, lessons, news, notices, payments, ...). JSON replies carry BaseRespond's "result" ("0" = success, else an
// ErrorMessages code) and "resultMsg". The IM side (socket.io namespace /im) is ImServer, started with it.
// Tests: SchoolBackend.shared() (started once per JVM, app settings pointed at it), reset() between tests; or
// start()/useAsAppBackend()/stop(). Command: main([httpPort [imPort]]). Settings set: mdsstudent.baseUrl/imUrl/mapUrl.
// Exam media: the ones db/drive.sql names, a placeholder each, alone and in the offline package; other names are 404.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SchoolBackend {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd"),
            TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** recordStatus of a lesson as the app's list shows it. */
    static final int WAITING = 3;
    static final int CAN_SIGN_IN = 4;
    static final int CAN_COMMENT = 6;
    static final int TRAINING = 8;
    static final int CANCELLED = 1;
    static final int EXPIRED = 2;
    static final int COMMENTED = 7;
    /** A 1x1 PNG served for every picture the data names. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** The exam videos the question bank names (static/mp4/<name>.mp4): an MP4 header, nothing to play. */
    static final byte[] MP4 = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'};
    /** The media column of db/drive.sql, by the path the app fetches each from. */
    static final Map<String, byte[]> MEDIA = media();

    interface Handler {
        Object handle(Map<String, String> p) throws Exception;
    }

    /** A refused request: its code becomes the reply's "result". */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code) {
            super(code);
            this.code = code;
        }
    }

    /** The whole state: the seed as loaded, changed by the requests. Tests may read it. */
    public final JsonObject db;
    final Map<String, Handler> routes = new HashMap<>();
    final Random random = new Random();
    private HttpServer http;
    private ImServer im;

    private static SchoolBackend shared;

    SchoolBackend() throws IOException {
        db = new JsonObject();
        reset();
        Routes.register(this);
    }

    /** Puts the state back to the seed (lesson, news and notice days counted from today). */
    public synchronized void reset() throws IOException {
        String file = System.getProperty("mdsstudent.seed", "stubs/server/seed.json");
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String k : new ArrayList<>(db.keySet())) {
            db.remove(k);
        }
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            db.add(e.getKey(), e.getValue());
        }
        LocalDate today = LocalDate.now();
        for (String table : new String[]{"lessons", "news", "notices"}) {
            for (JsonObject o : all(table)) {
                if (!o.has("dayOffset")) {
                    continue;
                }
                LocalDate d = today.plusDays(o.remove("dayOffset").getAsInt());
                if (table.equals("lessons")) {
                    o.addProperty("date", d.format(DAY));
                    o.addProperty("addTime", d.minusDays(3).atTime(20, 0).format(TIME));
                    if (!"booked".equals(str(o, "state"))) {
                        o.addProperty("checkInTime", d.atTime(first(o), 2).format(TIME));
                        JsonArray records = new JsonArray();
                        records.add(record("1", str(o, "checkInTime")));
                        records.add(record("2", str(o, "checkInTime")));
                        o.addProperty("checkOutTime", d.atTime(last(o), 58).format(TIME));
                        records.add(record("3", str(o, "checkOutTime")));
                        o.add("records", records);
                    }
                } else {
                    o.addProperty(table.equals("news") ? "pbTime" : "noticeTime", d.atTime(9, 30).format(TIME));
                }
            }
        }
    }

    /**
     * The one backend of a test JVM, started on first use and set as the app's backend: the app reads its
     * addresses once, when its config classes load. Tests call reset() to start from the seed again.
     */
    public static synchronized SchoolBackend shared() throws IOException {
        if (shared == null) {
            shared = start().useAsAppBackend();
        }
        return shared;
    }

    public static SchoolBackend start() throws IOException {
        return start(0, 0);
    }

    /** Starts both servers on 127.0.0.1; a port of 0 picks a free one. */
    public static SchoolBackend start(int httpPort, int imPort) throws IOException {
        SchoolBackend b = new SchoolBackend();
        b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        b.http.createContext("/", b::serve);
        b.http.start();
        b.im = new ImServer(b, imPort);
        return b;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String imUrl() {
        return "http://127.0.0.1:" + im.port() + "/im";
    }

    public ImServer im() {
        return im;
    }

    /** Points the app's settings at this server (read when the app's config classes load). */
    public SchoolBackend useAsAppBackend() {
        System.setProperty("mdsstudent.baseUrl", baseUrl());
        System.setProperty("mdsstudent.imUrl", imUrl());
        System.setProperty("mdsstudent.mapUrl", baseUrl());
        return this;
    }

    public void stop() {
        im.stop();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SchoolBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0, args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("backend " + b.baseUrl() + "  im " + b.imUrl());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String path = ex.getRequestURI().getRawPath().replaceAll("/+", "/").replaceFirst("^/", "");
        parse(ex.getRequestURI().getRawQuery(), p);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
        path = URLDecoder.decode(path, "UTF-8");
        Handler h = routes.get(path);
        byte[] media = MEDIA.get(path);
        if (h == null && media != null) {
            h = q -> media;
        }
        if (h == null && path.startsWith("static/") && !path.startsWith("static/resource/")
                && path.matches(".*\\.(png|jpg|jpeg|gif)")) {
            h = q -> PNG;
        }
        int status = 200;
        Object out;
        if (h == null) {
            status = 404;
            out = "not found: " + path;
        } else {
            try {
                synchronized (this) {
                    out = h.handle(p);
                }
            } catch (Fail f) {
                JsonObject o = new JsonObject();
                o.addProperty("result", f.code);
                o.addProperty("resultMsg", "");
                out = o;
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e);
            }
        }
        byte[] body;
        String type;
        if (out instanceof byte[]) {
            body = (byte[]) out;
            type = out == PNG ? "image/png" : "application/octet-stream";
        } else if (out instanceof String) {
            body = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else {
            JsonElement json = GSON.toJsonTree(out);
            if (json.isJsonObject() && !json.getAsJsonObject().has("result") && !path.startsWith("location/")
                    && !path.startsWith("telematics/")) {
                json.getAsJsonObject().addProperty("result", "0");
                json.getAsJsonObject().addProperty("resultMsg", "");
            }
            body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    // ---- state helpers ----

    List<JsonObject> all(String table) {
        List<JsonObject> list = new ArrayList<>();
        if (db.has(table)) {
            for (JsonElement e : db.getAsJsonArray(table)) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : all(table)) {
            if (test.test(o)) {
                list.add(o);
            }
        }
        return list;
    }

    JsonObject find(String table, String key, String value) {
        for (JsonObject o : all(table)) {
            if (value != null && value.equals(str(o, key))) {
                return o;
            }
        }
        return null;
    }

    /** The row with key = value, or a refusal with the given code. */
    JsonObject need(String table, String key, String value, String code) {
        JsonObject o = find(table, key, value);
        if (o == null) {
            throw new Fail(code);
        }
        return o;
    }

    JsonObject add(String table, JsonObject row) {
        if (!db.has(table)) {
            db.add(table, new JsonArray());
        }
        db.getAsJsonArray(table).add(row);
        return row;
    }

    String nextId(String table, String key, int start) {
        int max = start;
        for (JsonObject o : all(table)) {
            max = Math.max(max, Integer.parseInt(str(o, key)));
        }
        return String.valueOf(max + 1);
    }

    static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? null
                : o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : o.get(key).toString();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** A copy of o with only the given keys. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject c = new JsonObject();
        for (String k : keys) {
            if (o.has(k)) {
                c.add(k, o.get(k));
            }
        }
        return c;
    }

    static JsonObject record(String act, String time) {
        return obj("actName", act, "actTime", time);
    }

    static int first(JsonObject lesson) {
        return lesson.getAsJsonArray("hours").get(0).getAsInt();
    }

    static int last(JsonObject lesson) {
        JsonArray h = lesson.getAsJsonArray("hours");
        return h.get(h.size() - 1).getAsInt();
    }

    String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** An address the data gives relative to the server, made absolute. */
    String url(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : baseUrl() + path;
    }

    /** The exam resource package the app downloads: the bank's pictures in exam_picture/, its videos in exam_video/. */
    static byte[] resourceZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> e : MEDIA.entrySet()) {
                String name = e.getKey().substring(e.getKey().lastIndexOf('/') + 1);
                zip.putNextEntry(new ZipEntry((e.getValue() == PNG ? "exam_picture/" : "exam_video/") + name));
                zip.write(e.getValue());
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Each media name of the bank's rows (subject, category, type, title, media, ...) under the path the app asks for
     * it: a png or jpg at static/resource/exam_picture/<name>, anything else as static/mp4/<name up to its dot>.mp4.
     */
    static Map<String, byte[]> media() {
        Map<String, byte[]> media = new LinkedHashMap<>();
        String sql;
        try {
            sql = new String(Files.readAllBytes(Paths.get("db/drive.sql")), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Pattern row = Pattern.compile("^\\(\\d+,\\d+,\\d+,'(?:[^']|'')*','([^'.]+)\\.([^']+)'", Pattern.MULTILINE);
        Matcher m = row.matcher(sql);
        while (m.find()) {
            if (m.group(2).equals("png") || m.group(2).equals("jpg")) {
                media.put("static/resource/exam_picture/" + m.group(1) + "." + m.group(2), PNG);
            } else {
                media.put("static/mp4/" + m.group(1) + ".mp4", MP4);
            }
        }
        return media;
    }
}
