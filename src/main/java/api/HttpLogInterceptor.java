/*
 * An OkHttp interceptor that writes one debug line before a request goes out and one after its
 * answer returns, with the status code and the time taken.
 */
package api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import video.game.commom.lab.logger.DebugLog;

/**
 * Logs each request and its answer in debug.
 */
class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The timing covers chain.proceed, meaning the rest of the chain, so an answer line reads
        // like "<-- 200 <url> (35ms)".
        long start = System.currentTimeMillis();
        DebugLog.d(TAG, "--> " + request.method() + " " + request.url());
        // If proceed throws, the exception passes through and no answer line is logged.
        Response response = chain.proceed(request);
        DebugLog.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
        return response;
    }
}
