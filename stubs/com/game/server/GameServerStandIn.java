package com.game.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the app's own server (and the game server behind the script's API calls, and the
 * two outside services the app asks), run on
 * this machine over HTTP on a free loopback port. The app reaches it through the net module's
 * server setting ({@code game.server.url}). It reads plain JSON, so the app's encryption switch
 * must be off. What it answers:
 * <ul>
 * <li>{@code game/v1/updateApp}: {@code {"code":"A0000","data":{...}}} with the version set by
 * {@link #offerVersion}, or a version 0 when none is set;</li>
 * <li>{@code log/game/event}: keeps each uploaded batch ({@link #events()});</li>
 * <li>{@code config/global}: an empty config; {@code ads/v1/configs}: an empty ad list;</li>
 * <li>{@code game/v1/accountInfo}, {@code cash}, {@code beforeReward}, {@code adsReward}: a plain
 * game-server answer that returns the request's params as data;</li>
 * <li>the outside services the app calls: the WeChat user info ({@code sns/userinfo}, whose union
 * id is made from the open id it is given) and the device-authenticity check ({@code q}, which
 * answers the device type set by {@link #setDeviceType});</li>
 * <li>{@link #failNext}: the next request to a path gets that status with that body, for error paths.</li>
 * </ul>
 * Every request is recorded ({@link #requests()}).
 */
public final class GameServerStandIn {

    /** One request as it arrived. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String query;
        public final Map<String, List<String>> headers;
        public final String body;

        Received(String method, String path, String query, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        public String header(String name) {
            for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                    return entry.getValue().get(0);
                }
            }
            return null;
        }
    }

    private final HttpServer server;
    private final List<Received> requests = new CopyOnWriteArrayList<>();
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();
    private volatile JSONObject offeredVersion;
    private volatile int deviceType;
    private volatile String failPath;
    private volatile int failStatus;
    private volatile String failBody;

    public GameServerStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    public GameServerStandIn start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Where the app's server setting must point. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void offerVersion(int versionCode, String versionName, String title, String content, String downloadUrl) {
        try {
            offeredVersion = new JSONObject().put("versionCode", versionCode).put("versionName", versionName)
                    .put("title", title).put("content", content).put("downloadUrl", downloadUrl);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** What the device-authenticity check answers: 0 a real device, 1 or 2 a fake one. */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /** The next request to this path gets that status with that body. */
    public void failNext(String path, int status, String body) {
        failBody = body;
        failStatus = status;
        failPath = path;
    }

    public List<Received> requests() {
        return new ArrayList<>(requests);
    }

    public List<JSONObject> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = read(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        requests.add(new Received(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
                exchange.getRequestHeaders(), body));
        synchronized (this) {
            if (failStatus != 0 && path.equals(failPath)) {
                int status = failStatus;
                failStatus = 0;
                send(exchange, status, failBody);
                return;
            }
        }
        try {
            send(exchange, 200, answer(path, exchange.getRequestURI().getRawQuery(), body));
        } catch (Exception e) {
            send(exchange, 400, "{\"code\":\"E0400\",\"msg\":\"" + e.getMessage() + "\"}");
        }
    }

    private String answer(String path, String query, String body) throws Exception {
        if (path.equals("/sns/userinfo")) {
            String openId = param(query, "openid");
            // This answers with only openid and a unionid built from it. WeChat's sns/userinfo
            // also returns profile fields such as nickname and headimgurl, and its unionid is not
            // derived from the open id.
            return new JSONObject().put("openid", openId).put("unionid", "union_" + openId).toString();
        }
        if (path.equals("/q")) {
            return new JSONObject().put("status", 0).put("did", param(query, "did")).put("device_type", deviceType).toString();
        }
        JSONObject request = body.isEmpty() ? new JSONObject() : new JSONObject(body);
        if (path.endsWith("/game/v1/updateApp")) {
            JSONObject version = offeredVersion != null ? offeredVersion : new JSONObject().put("versionCode", 0);
            return ok(version);
        }
        if (path.endsWith("/config/global")) {
            return ok(new JSONObject());
        }
        if (path.endsWith("/ads/v1/configs")) {
            return new JSONObject().put("code", "A0000").put("msg", "ok").put("data", new JSONArray()).toString();
        }
        if (path.endsWith("/log/game/event")) {
            events.add(request);
            return ok(new JSONObject());
        }
        if (path.matches(".*/game/v1/(accountInfo|cash|beforeReward|adsReward)")) {
            return ok(request.optJSONObject("params") != null ? request.getJSONObject("params") : request);
        }
        return new JSONObject().put("code", "E0404").put("msg", "no such path: " + path).toString();
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", "A0000").put("msg", "ok").put("data", data).toString();
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }
}
