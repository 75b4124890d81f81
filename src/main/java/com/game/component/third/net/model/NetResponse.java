/*
 * Pairs the HTTP status of a 2xx answer with the body that the callback's convert produced; the
 * body is null if convert returned null.
 */
package com.game.component.third.net.model;

/**
 * A successful answer, read into the caller's type.
 */
public class NetResponse<T> {

    private final int statusCode;
    private final T body;

    public NetResponse(int statusCode, T body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "NetResponse{statusCode=" + statusCode + ", body=" + body + "}";
    }
}
