package com.cn.privomex.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API server (the real one cannot be had). It answers the calls the
 * app makes (../shared/api.md) from data loaded at start from stubs/data.json, kept in memory and
 * changed by the requests. It binds to 127.0.0.1 on a free port and serves its own plain
 * placeholder images and the uploaded avatars.
 */
public class ApiServer {

    public static final String API = "/zyapi/index.php/Apiindex/";
    public static final String PICTURES = "/zyapi/Uploads/pictures/";
    public static final String IMAGES = "/img/";

    private static ApiServer running;

    private final HttpServer server;
    private final File dataFile;
    JSONObject data;
    final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    /** The SMS codes last sent, by phone number. */
    final Map<String, String> codes = new ConcurrentHashMap<>();

    /** The code last sent to the number (no SMS is sent: tests read it here). */
    public String code(String mobile) {
        return codes.get(mobile);
    }

    public Map<String, byte[]> uploads() {
        return uploads;
    }
    private final byte[] placeholder;

    /** An answer the app cannot tell from success goes out as an HTTP error. */
    static class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** The request's form fields (or multipart text parts) and its file parts. */
    static class Call {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public ApiServer(File dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
        placeholder = Files.readAllBytes(new File(dataFile.getParentFile(), "placeholder.png").toPath());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /**
     * Starts the one server of this JVM on first use and points the app's API host setting at it.
     */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer(new File("stubs/data.json"));
            System.setProperty("privomex.api.host", running.host());
        }
        return running;
    }

    /** Loads the data file afresh, dropping what earlier requests changed. */
    public synchronized void reset() throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8),
                com.alibaba.fastjson.parser.Feature.OrderedField);
        uploads.clear();
        codes.clear();
    }

    /** The data, for tests that change it; lock the server while changing it. */
    public JSONObject data() {
        return data;
    }

    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The URL of a placeholder image served by this server. */
    String image(String name) {
        return "http://" + host() + IMAGES + name + ".png";
    }

    private final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private volatile long lastAnswered;

    /** Whether no request is being answered and none was for the given time. */
    public boolean quiet(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith(IMAGES)) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.startsWith(PICTURES) && uploads.containsKey(path.substring(PICTURES.length()))) {
                send(ex, 200, "image/jpeg", uploads.get(path.substring(PICTURES.length())));
            } else if (path.startsWith(API)) {
                Call call = read(ex);
                Object reply = Api.answer(this, path.substring(API.length()), call);
                send(ex, 200, "application/json; charset=utf-8",
                        JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
            } else {
                throw new Failure(404, "no such path");
            }
        } catch (Failure f) {
            send(ex, f.status, "text/plain; charset=utf-8", f.getMessage().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static Call read(HttpExchange ex) throws IOException {
        Call call = new Call();
        form(ex.getRequestURI().getRawQuery(), call);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"), call);
        } else {
            form(new String(body, StandardCharsets.UTF_8), call);
        }
        return call;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void form(String text, Call call) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            call.params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text parts and file parts. */
    private static void multipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.put(name.group(1), bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** A JSON object whose keys keep the order they are put in. */
    static JSONObject object(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    JSONArray table(String name) {
        return data.getJSONArray(name);
    }
}
