/*
 * Stores cookies keyed by scheme, domain, path and name, so a cookie that arrives with the same
 * four values replaces the one held. The methods are synchronized because OkHttp calls the jar
 * from several threads.
 */
package com.game.component.third.net.okhttp.cookie.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

/**
 * The cookies in memory, one per name, domain and path: a newer one replaces the older.
 */
public class SetCookieCache {

    private final Map<String, Cookie> cookies = new LinkedHashMap<>();

    private static String key(Cookie cookie) {
        return (cookie.secure() ? "https" : "http") + "://" + cookie.domain() + cookie.path() + "|" + cookie.name();
    }

    public synchronized void addAll(Collection<Cookie> newCookies) {
        for (Cookie cookie : newCookies) {
            cookies.put(key(cookie), cookie);
        }
    }

    /** The live cookies; expired ones are dropped and returned through {@code expired}. */
    public synchronized List<Cookie> live(long now, List<Cookie> expired) {
        List<Cookie> result = new ArrayList<>();
        // The loop runs over a copy so that entries can be removed from the map while iterating.
        for (Cookie cookie : new ArrayList<>(cookies.values())) {
            if (cookie.expiresAt() < now) {
                cookies.remove(key(cookie));
                expired.add(cookie);
            } else {
                result.add(cookie);
            }
        }
        return result;
    }
}
