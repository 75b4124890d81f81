/*
 * Sets the User-Agent header to the JVM's http.agent system property when that property is set.
 * Otherwise the request goes out as it is.
 */
package com.game.component.third.net.okhttp;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * For requests to outside services (monitor URLs, third-party APIs): they go out as the caller
 * built them, with the platform's own User-Agent rather than the HTTP library's.
 */
public class OtherApiHttpIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String agent = System.getProperty("http.agent");
        // An unset or empty property leaves whatever User-Agent the request already had.
        if (!TextUtils.isEmpty(agent)) {
            request = request.newBuilder().header("User-Agent", agent).build();
        }
        return chain.proceed(request);
    }
}
