/*
 * Makes BaseRequest send a bodiless GET to its URL, so the AES interceptor lets it pass through
 * unencrypted.
 */
package com.game.component.third.net.request;

import okhttp3.Request;

public class GetRequest<T> extends BaseRequest<T> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        return builder.get();
    }
}
