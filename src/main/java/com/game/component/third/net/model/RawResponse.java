/*
 * Wraps the OkHttp Response that execute() returns, so the caller can stream the body; the caller
 * must close it, which releases the connection.
 */
package com.game.component.third.net.model;

import java.io.Closeable;
import java.io.InputStream;

import okhttp3.Response;

/**
 * The HTTP answer of a synchronous request, to be closed by the caller.
 */
public class RawResponse implements Closeable {

    private final Response response;

    public RawResponse(Response response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public InputStream byteStream() {
        return response.body().byteStream();
    }

    public long contentLength() {
        // Returns -1 both when there is no body and when OkHttp does not know the length.
        return response.body() == null ? -1 : response.body().contentLength();
    }

    @Override
    public void close() {
        response.close();
    }
}
