/*
 * Decrypts the answer to a request that carries the Encrypt header and replaces the body with the
 * plain JSON text. Failed statuses and missing bodies pass through unchanged, so error pages never
 * reach the decryption.
 */
package com.game.component.third.net.okhttp;

import com.game.component.third.net.rsautils.AESUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Decrypts the successful answer to an encrypted request with the process's AES key.
 */
public class OkHttpAESResponseInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (request.header(OkHttpAESRequestInterceptor.HEADER_ENCRYPT) == null
                || !response.isSuccessful() || response.body() == null) {
            return response;
        }
        // Decryption uses AESUtils.getAESKey(), not the key given to the request interceptor, so
        // the two keys must match for answers to be readable.
        String plain = AESUtils.decrypt(response.body().string(), AESUtils.getAESKey());
        return response.newBuilder()
                .body(ResponseBody.create(MediaType.parse("application/json; charset=utf-8"), plain))
                .build();
    }
}
