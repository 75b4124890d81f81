/*
 * Sends every message for the game's script as a JSON string to the current game screen's
 * invokeJavascriptCommunicate. Ad results, ad statuses and query results are built into JSON
 * objects, and send serialises them. Delivery always runs on the main thread. While the manager is
 * paused, messages collect in a queue, and resume sends them out in the order they came. A server
 * call asked for by the script is posted with NetGo, and its answer or error comes back through
 * reportResult.
 */
package com.game.app.request;

import android.app.Activity;

import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.ad.outer.BbAdParamsObj;
import com.game.app.base.LifecycleDispatcher;
import com.game.app.deliver.StatsReporter;
import com.game.component.third.net.NetGo;
import com.game.component.third.net.callback.StringCallback;
import com.game.component.third.net.model.NetException;
import com.game.component.third.net.model.NetResponse;

import org.cocos2dx.bb.GameFunctionCall;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiUrls;
import video.game.commom.lab.thread.UIHandlerUtils;

/**
 * Answers the game's script: ad results and statuses, query results, and the game-server calls it
 * asks the app to make. Each answer goes to the script through
 * {@link GameFunctionCall#invokeJavascriptCommunicate}; while the game screen is paused they wait
 * and go out, in order, when it resumes.
 */
public final class AdRequestManager {

    /**
     * There is exactly one instance, created when the class loads and reached through
     * Companion.getInstance().
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private final AdRequestManager instance = new AdRequestManager();

        private Companion() {
        }

        public AdRequestManager getInstance() {
            return instance;
        }
    }

    /**
     * Holds the serialised messages that arrived while paused, oldest first. It is guarded by its
     * own lock.
     */
    private final List<String> waiting = new ArrayList<>();
    private boolean paused;

    private AdRequestManager() {
    }

    /** Whether an ad was shown for the script's request. */
    public void reportAdResult(boolean shown, AdRecord record, BbAdParamsObj params) {
        // Shown becomes status 200, not shown becomes 201.
        send(adMessage("ad_result", shown ? 200 : 201, record, params));
    }

    /** An ad's status: 200 rewarded or closed, 201 not, 102 dismissed, 300 no settlement. */
    public void reportAdStatus(int status, AdRecord record, BbAdParamsObj params) {
        send(adMessage("ad_status", status, record, params));
    }

    /** A query's result for the script. */
    public void reportResult(int code, String apiName, JSONObject data) {
        Map<String, Object> message = new HashMap<>();
        message.put("game_api_name", apiName);
        message.put("code", code);
        // A null data becomes an empty object, so the script always gets a data object.
        message.put("data", data == null ? new JSONObject() : data);
        send(new JSONObject(message));
    }

    /** Makes the game-server call the script asked for and hands its answer back. */
    public void reportCommunicate(String gameApiName, JSONObject request) {
        // The request's "params" object is the post body when it is there; otherwise the whole
        // request is sent.
        JSONObject params = request.optJSONObject("params");
        NetGo.post(ApiUrls.API_BASE_URL + gameApiName).setParams(params == null ? request : params)
                .tag(gameApiName).enqueue(new StringCallback() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        JSONObject answer;
                        try {
                            answer = new JSONObject(response.getBody());
                        } catch (Exception e) {
                            // A body that is not a JSON object still counts as success, with empty
                            // data.
                            answer = new JSONObject();
                        }
                        reportResult(200, gameApiName, answer);
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        // An HTTP status of 0 means no status came back, so the library's error
                        // code is reported instead.
                        reportResult(exception.getStatusCode() == 0 ? exception.getErrorCode() : exception.getStatusCode(),
                                gameApiName, new JSONObject());
                    }
                });
    }

    /** Notes an ad that could not be shown. */
    public void recordError(AdRecord record, String error) {
        Map<String, String> values = new HashMap<>();
        // A null record is reported with an empty pid.
        values.put("pid", record == null ? "" : record.getAds_pid());
        values.put("error", error);
        StatsReporter.track("ad_request_error", values);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        List<String> pending;
        // The queue is copied and cleared under the lock, and the messages are delivered outside
        // it, so messages that arrive during delivery are not lost.
        synchronized (waiting) {
            pending = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (String message : pending) {
            deliver(message);
        }
    }

    /**
     * Without params the message has no position, type or location keys; without a record it has
     * no pid.
     */
    private JSONObject adMessage(String event, int status, AdRecord record, BbAdParamsObj params) {
        Map<String, Object> message = new HashMap<>();
        message.put("event", event);
        message.put("status", status);
        if (params != null) {
            message.put("ads_pos_id", params.getPosId());
            message.put("ad_type", params.getShowAdType());
            message.put("location", params.getLocation());
        }
        if (record != null) {
            message.put("ads_pid", record.getAds_pid());
        }
        return new JSONObject(message);
    }

    private void send(JSONObject message) {
        String text = message.toString();
        // The paused check runs on the main thread when the task runs, not at the time of the
        // call.
        UIHandlerUtils.getInstance().executeInMainThread(() -> {
            if (paused) {
                synchronized (waiting) {
                    waiting.add(text);
                }
            } else {
                deliver(text);
            }
        });
    }

    private void deliver(String text) {
        Activity activity = LifecycleDispatcher.getInstance().getActivity();
        // When the current activity is not a game screen, or there is none, the message is dropped
        // and not queued.
        if (activity instanceof GameFunctionCall) {
            ((GameFunctionCall) activity).invokeJavascriptCommunicate(text);
        }
    }
}
