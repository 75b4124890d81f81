/*
 * Holds the app-wide INetModule and hands out GET and POST requests. Requests call module() only
 * when they are sent, so init() must run before the first send or that send throws
 * IllegalStateException.
 */
package com.game.component.third.net;

import android.text.TextUtils;

import com.game.component.third.net.okhttp.INetModule;
import com.game.component.third.net.request.GetRequest;
import com.game.component.third.net.request.PostRequest;

import okhttp3.HttpUrl;

/**
 * Entry to the net module: {@code NetGo.get(url)} and {@code NetGo.post(url)}.
 * <p>
 * The system property {@value #SERVER_PROPERTY} (for example {@code http://127.0.0.1:8080}) sends
 * every request to that server instead, keeping the path and query: it points the app at a server
 * on this machine.
 */
public final class NetGo {

    public static final String SERVER_PROPERTY = "game.server.url";

    /**
     * Volatile, so a module set on one thread is seen by requests built on other threads.
     */
    private static volatile INetModule module;

    private NetGo() {
    }

    public static void init(INetModule netModule) {
        module = netModule;
    }

    public static INetModule module() {
        if (module == null) {
            throw new IllegalStateException("net module not initialised");
        }
        return module;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** The URL as it is sent: re-pointed at the server setting when one is given. */
    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl original = HttpUrl.parse(url);
        HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (original == null || target == null) {
            return url;
        }
        return original.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }
}
