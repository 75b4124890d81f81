/*
 * Sends the request once and, on an IOException, tries it again against each of the host's DNS
 * pointers in the order the module gives, returning the first answer. A pointer that maps to the
 * URL already tried is skipped. If every try fails, the last exception is thrown.
 */
package com.game.component.third.net.okhttp;

import com.game.component.third.net.NetGo;
import com.game.component.third.net.okhttp.dns.DNSPointer;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When a request can't reach its host, tries the host's other addresses from the module's DNS
 * pointers in order (https, then http). Off for the long-running uploads.
 */
public class OkHttpRetryIntercept implements Interceptor {

    private final boolean retryOnPointers;

    public OkHttpRetryIntercept(boolean retryOnPointers) {
        this.retryOnPointers = retryOnPointers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException first) {
            // Only IOExceptions lead here: an answer with an error status returns normally. If
            // retries are off, or the module has no pointers for the host, the first failure is
            // thrown unchanged.
            List<DNSPointer> pointers = retryOnPointers
                    ? NetGo.module().queryDNSListByDomain(request.url().host()) : null;
            if (pointers == null) {
                throw first;
            }
            IOException last = first;
            for (DNSPointer pointer : pointers) {
                HttpUrl url = pointer.applyTo(request.url());
                if (url.equals(request.url())) {
                    continue;
                }
                try {
                    return chain.proceed(request.newBuilder().url(url).build());
                } catch (IOException e) {
                    last = e;
                }
            }
            throw last;
        }
    }
}
