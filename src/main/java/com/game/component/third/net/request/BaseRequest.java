/*
 * Builds an OkHttp call from the URL, the subclass's method and body, and the client the module
 * gives for requestType. execute runs the call now and enqueue runs it later. With enqueue, every
 * outcome reaches the callback on the main thread: a malformed URL as ERROR_BAD_REQUEST, a network
 * failure as ERROR_IO, a non-2xx status as ERROR_HTTP, a convert failure as ERROR_PARSE, and
 * otherwise onSuccess. The URL first passes through NetGo.serverUrl, so the server property
 * applies to every request.
 */
package com.game.component.third.net.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.NetCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;
import com.game.component.third.net.model.RawResponse;
import com.game.component.third.net.okhttp.OkTag;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A request to one URL, carried by the module's client for its {@link #requestType(int)}.
 */
public abstract class BaseRequest<T> {

    /**
     * Bound to the main looper, so posts made from OkHttp's threads run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    /**
     * Stays 0 when requestType is never called.
     */
    private int requestType;
    private final OkTag okTag = new OkTag();

    protected BaseRequest(String url) {
        this.url = url;
    }

    /** Which client carries it (see the net module's client flags). */
    public BaseRequest<T> requestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public BaseRequest<T> tag(Object tag) {
        okTag.setTag(tag);
        return this;
    }

    protected abstract Request.Builder method(Request.Builder builder);

    private Call newCall() throws NetException {
        // An empty url, or one that does not parse after serverUrl, fails here before any client
        // is asked for.
        HttpUrl httpUrl = TextUtils.isEmpty(url) ? null : HttpUrl.parse(NetGo.serverUrl(url));
        if (httpUrl == null) {
            throw new NetException(NetException.ERROR_BAD_REQUEST, 0, "bad url: " + url, null);
        }
        OkHttpClient client = NetGo.module().findSuitableOkHttpClient(requestType);
        return client.newCall(method(new Request.Builder().url(httpUrl).tag(okTag)).build());
    }

    /** Sends it now, on this thread. */
    public RawResponse execute() throws IOException, NetException {
        // A non-2xx answer is returned rather than thrown; the caller must check isSuccessful and
        // close it.
        return new RawResponse(newCall().execute());
    }

    /** Sends it in the background; the callback hears the result on the main thread. */
    public void enqueue(final NetCallback<?> callback) {
        final Call call;
        try {
            call = newCall();
        } catch (NetException e) {
            deliverFailure(callback, e);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, new NetException(NetException.ERROR_IO, 0, String.valueOf(e.getMessage()), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                deliver(callback, response);
            }
        });
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(NetCallback callback, Response response) {
        try {
            // The body is read before the status is checked, so an error answer's text can become
            // the exception message.
            String body = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                deliverFailure(callback, new NetException(NetException.ERROR_HTTP, response.code(), body, null));
                return;
            }
            final NetResponse result;
            try {
                // convert runs on OkHttp's thread, so parsing stays off the main thread and only
                // the result is posted.
                result = new NetResponse(response.code(), callback.convert(body));
            } catch (Exception e) {
                deliverFailure(callback, new NetException(NetException.ERROR_PARSE, response.code(), String.valueOf(e.getMessage()), e));
                return;
            }
            MAIN.post(() -> callback.onSuccess(result));
        } catch (IOException e) {
            deliverFailure(callback, new NetException(NetException.ERROR_IO, response.code(), String.valueOf(e.getMessage()), e));
        } finally {
            // Closing in finally releases the response on every path, including after a failed
            // read.
            response.close();
        }
    }

    private static void deliverFailure(NetCallback<?> callback, NetException e) {
        // Failures meant for a null callback are dropped.
        if (callback != null) {
            MAIN.post(() -> callback.onFailure(e));
        }
    }
}
