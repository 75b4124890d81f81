/*
 * Joins an in-memory cache and a SharedPreferences store into OkHttp's cookie jar. The constructor
 * loads the stored cookies into the cache. Cookies from each response go to the cache, and those
 * that carry an expiry also go to disk. Each request gets the cache's live cookies that match its
 * URL, and any expired ones found along the way are deleted from disk as well.
 */
package com.game.component.third.net.okhttp.cookie;

import com.game.component.third.net.okhttp.cookie.cache.SetCookieCache;
import com.game.component.third.net.okhttp.cookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the session, and on disk when they carry an expiry.
 */
public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        // Loading first means cookies from an earlier run are sent with the very first request.
        cache.addAll(persistor.loadAll());
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> persistent = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) {
                persistent.add(cookie);
            }
        }
        persistor.saveAll(persistent);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : cache.live(System.currentTimeMillis(), expired)) {
            if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        // The cache has just dropped these expired cookies, so removing them here keeps the disk
        // in step with it.
        persistor.removeAll(expired);
        return matching;
    }
}
