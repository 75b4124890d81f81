package com.game.component.third.net.model;

import java.io.Closeable;
import java.io.IOException;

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

    public int code() {
        return response.code();
    }

    public String string() throws IOException {
        return response.body() == null ? "" : response.body().string();
    }

    @Override
    public void close() {
        response.close();
    }
}
