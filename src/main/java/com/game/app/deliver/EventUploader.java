/*
 * Sends batches of logged events to the game event-log endpoint on behalf of LogUploader. The body
 * nests the events under params.event, next to a common object built from the public request
 * parameters. The boolean result tells the caller whether the batch went through.
 */
package com.game.app.deliver;

import android.support.annotation.NonNull;

import com.game.app.util.UniqueIdUtil;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.bb.BbNetPublicParams;
import com.game.component.third.net.model.RawResponse;
import com.game.component.third.net.request.PostRequest;
import com.game.log.LogUploader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import api.ApiUrls;
import core.AppContext;
import time.TimeUtils;
import video.game.commom.lab.io.IoUtil;

public class EventUploader implements LogUploader {

    @NonNull
    @Override
    public Map<String, String> getExtraParams(String query) {
        Map<String, String> map = new HashMap<>();
        map.put("_t", "" + TimeUtils.currentTimeMillis());
        // The unique id is derived from the query string the caller passes; it is sent alongside a
        // millisecond timestamp under _t.
        map.put("_uniqueId", UniqueIdUtil.generate(query));
        return map;
    }

    @Override
    public boolean uploadEvents(JSONArray events) {
        // Null or empty batches and a missing context return false without any network call.
        if (events == null || events.length() == 0) {
            return false;
        }

        android.content.Context context = AppContext.getContext();

        if (context == null) {
            return false;
        }

        Map<String, Object> map = BbNetPublicParams.getPublicRequestParamsForPost();
        JSONObject common = new JSONObject(map);
        JSONObject requestParams = new JSONObject();

        try {
            JSONObject params = new JSONObject();
            params.put("event", events);
            requestParams.put("params", params);
            requestParams.put("common", common);
        } catch (Exception e) {
            e.printStackTrace();
            // A JSON build error returns true, the same result as a successful upload.
            return true;
        }

        RawResponse response = null;
        boolean uploadSuccess = false;

        try {
            PostRequest request = (PostRequest) NetGo.post(ApiUrls.ApiEndpoints.GAME_EVENT_LOG_URL)
                    .requestType(4);
            response = request.setParams(requestParams).execute();
            uploadSuccess = response.isSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether or not execute threw and closes the response quietly; any exception
            // leaves the result at false.
            IoUtil.closeSilently(response);
        }

        return uploadSuccess;
    }

    @Override
    public void shutdown() {

    }
}
