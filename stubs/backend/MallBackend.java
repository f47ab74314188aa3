package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the mall's backend, a server that can't be had here: a small HTTP server on the loopback address and
 * port that config.properties' HOST names. Each endpoint is an {@link Endpoint} registered under its path (relative to
 * HOST's path); it answers from what it is sent and from {@link #data}, which starts as the data file shipped beside
 * this class (backend/data.json) and which endpoints may change. Answers use the REST client's envelope
 * {code, message, data, timestamp}; code 0 is success. Unknown paths get 404. Each answered request is noted (method,
 * path, the parameters the endpoint read, the answer's code and data) until {@link #takeAnswered} hands the notes over.
 */
public class MallBackend {
    public interface Endpoint {
        /** Returns the answer's data, or throws {@link Failure} for a failure code and message. */
        Object answer(Map<String, String> params, String body) throws Failure;
    }

    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static MallBackend running;
    public final Map<String, Object> data;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    private final String basePath;
    private final HttpServer server;
    private final List<String> answered = new ArrayList<>();

    /** A request's parameters; the ones an endpoint looks up are noted in read. */
    private static class Params extends HashMap<String, String> {
        final Map<String, String> read = new LinkedHashMap<>();

        @Override
        public String get(Object key) {
            return getOrDefault(key, null);
        }

        @Override
        public String getOrDefault(Object key, String defaultValue) {
            if (!containsKey(key)) {
                return defaultValue;
            }
            read.put((String) key, super.get(key));
            return super.get(key);
        }
    }

    @SuppressWarnings("unchecked")
    private MallBackend(URI host, String dataFile) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = new ConcurrentHashMap<>(new Gson().fromJson(reader, Map.class));
        }
        basePath = host.getPath().endsWith("/") ? host.getPath() : host.getPath() + "/";
        server = HttpServer.create(new InetSocketAddress(host.getHost(), host.getPort()), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
        register("member/verify", this::verifyMember);
    }

    /** Starts the server once per process, at the HOST of config.properties, with the shipped data file. */
    public static synchronized MallBackend start() throws IOException {
        if (running == null) {
            Properties config = new Properties();
            try (InputStream in = MallBackend.class.getClassLoader().getResourceAsStream("config.properties")) {
                config.load(in);
            }
            running = new MallBackend(URI.create(config.getProperty("HOST")),
                    System.getProperty("backend.data", "stubs/backend/data.json"));
            PushEndpoints.register(running);
        }
        return running;
    }

    public void register(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** The requests answered since the last call, one line each. */
    public synchronized List<String> takeAnswered() {
        List<String> taken = new ArrayList<>(answered);
        answered.clear();
        return taken;
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Endpoint endpoint = path.startsWith(basePath) ? endpoints.get(path.substring(basePath.length())) : null;
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(body);
        String text = body.toString(StandardCharsets.UTF_8);
        Params params = new Params();
        readForm(exchange.getRequestURI().getRawQuery(), params);
        if (String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form")) {
            readForm(text, params);
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        if (endpoint == null) {
            status = 404;
            envelope.put("code", 404);
            envelope.put("message", "no endpoint " + path);
        } else {
            try {
                envelope.put("data", endpoint.answer(params, text));
                envelope.put("code", 0);
                envelope.put("message", "");
            } catch (Failure failure) {
                envelope.put("code", failure.code);
                envelope.put("message", failure.getMessage());
            }
        }
        synchronized (this) {
            answered.add(exchange.getRequestMethod() + " " + path + " " + params.read + " -> " + envelope.get("code") + " "
                    + (envelope.containsKey("data") ? new Gson().toJson(envelope.get("data")) : envelope.get("message")));
        }
        envelope.put("timestamp", System.currentTimeMillis());
        byte[] out = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    /** The scan page's member check: the sent memBarCode or mobile against the data file's members. */
    @SuppressWarnings("unchecked")
    private Object verifyMember(Map<String, String> params, String body) throws Failure {
        String key = params.containsKey("mobile") ? "mobile" : "memBarCode";
        for (Map<String, Object> member : (List<Map<String, Object>>) data.getOrDefault("members", List.of())) {
            if (member.get(key) != null && member.get(key).equals(params.get(key))) {
                return Map.of("action", member.get("memberNo"));
            }
        }
        throw new Failure(40400, "会员不存在");
    }

    private static void readForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }
}
