/*
 * Turns a RuntimeException thrown further down the chain into an IOException, which OkHttp
 * delivers to Callback.onFailure.
 */
package com.game.component.third.net.okhttp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * First in every chain: an unexpected exception further on becomes an IOException, so the caller's
 * failure callback hears of it instead of the app crashing.
 */
public class OkHttpExceptionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {
            return chain.proceed(chain.request());
        } catch (IOException e) {
            // An IOException is rethrown as it is, so it is not wrapped a second time.
            throw e;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }
}
