/*
 * Parses a base URL once and rewrites any URL to its scheme, host and port, keeping the path and
 * query. A malformed base throws at construction.
 */
package com.game.component.third.net.okhttp.dns;

import okhttp3.HttpUrl;

/**
 * One address of a host, such as {@code https://api.studio.example}.
 */
public class DNSPointer {

    private final HttpUrl base;

    public DNSPointer(String hostUrl) {
        this.base = HttpUrl.get(hostUrl);
    }

    /** The URL sent to this address instead: same path and query. */
    public HttpUrl applyTo(HttpUrl url) {
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }
}
