/*
 * Encrypts outgoing bodies for the URLs the module marks and tags those requests with an Encrypt
 * header. The whole body is read into memory and encrypted with the key given at construction. It
 * is then sent as plain text under the request's original method. OkHttpAESResponseInterceptor
 * checks that header to decide whether to decrypt the answer.
 */
package com.game.component.third.net.okhttp;

import com.game.component.third.net.NetGo;
import com.game.component.third.net.rsautils.AESUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Where the module says a URL is encrypted, sends the body AES-encrypted (Base64 text) and marks
 * the request so that {@link OkHttpAESResponseInterceptor} decrypts the answer.
 */
public class OkHttpAESRequestInterceptor implements Interceptor {

    static final String HEADER_ENCRYPT = "Encrypt";

    private final String aesKey;

    public OkHttpAESRequestInterceptor(String aesKey) {
        this.aesKey = aesKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // Requests without a body, such as GETs, pass through untouched, and so does any URL the
        // module does not mark.
        if (body == null || !NetGo.module().encryption(request.url().toString())) {
            return chain.proceed(request);
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        String encrypted = AESUtils.encrypt(buffer.readUtf8(), aesKey);
        return chain.proceed(request.newBuilder()
                .header(HEADER_ENCRYPT, "1")
                .method(request.method(), RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), encrypted))
                .build());
    }
}
