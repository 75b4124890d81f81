/*
 * Keeps a JSON object that callers fill entry by entry or replace whole, and sends its text as the
 * POST body when the call is built.
 */
package com.game.component.third.net.request;

import org.json.JSONObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * A POST of a JSON body.
 */
public class PostRequest<T> extends BaseRequest<T> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Starts empty, so a POST with no parameters sends {}.
     */
    private JSONObject params = new JSONObject();

    public PostRequest(String url) {
        super(url);
    }

    /** Adds each entry to the JSON body. */
    public PostRequest<T> addObjectParams(Map<String, Object> values) {
        if (values != null) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                try {
                    // JSONObject.put with a null value removes the key, so entries with null
                    // values are left out as well.
                    params.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                    // a null key is left out
                }
            }
        }
        return this;
    }

    /** The whole JSON body. */
    public PostRequest<T> setParams(JSONObject body) {
        params = body == null ? new JSONObject() : body;
        return this;
    }

    @Override
    protected Request.Builder method(Request.Builder builder) {
        // The body is built at send time, so changes made to params after addObjectParams but
        // before sending are included.
        return builder.post(RequestBody.create(JSON, params.toString()));
    }
}
