/*
 * Builds the map of app and device parameters once and caches it, handing each caller a fresh copy
 * stamped with the current time under _t. The cache is cleared when the extra parameters change
 * and is rebuilt on the next read; initPublicRequestParamsForStatistic rebuilds it at once.
 * Building reads the net module's identity, so NetGo must be initialised before the first read.
 */
package com.game.component.third.net.bb;

import android.content.Context;
import android.os.Build;

import com.game.component.third.net.NetGo;

import java.util.HashMap;
import java.util.Map;

import core.AppContext;
import core.DeviceInfo;
import video.game.commom.lab.system.CommonUtils;

/**
 * The public parameters every signed request carries: who the app and the device are.
 */
public final class BbNetPublicParams {

    private static volatile Map<String, String> publicParams;
    private static volatile Map<String, String> extraParams;

    private BbNetPublicParams() {
    }

    public static void setExtraParams(Map<String, String> extra) {
        extraParams = extra;
        // Clearing the cache makes the next read build the map again, this time with the new
        // extras.
        publicParams = null;
    }

    /** Builds the parameters again, so values that changed since (channel, UDID) are sent. */
    public static void initPublicRequestParamsForStatistic() {
        publicParams = build();
    }

    /** A copy of the parameters; values are strings. */
    @SuppressWarnings("unchecked")
    public static <V> Map<String, V> getPublicRequestParamsForPost() {
        if (publicParams == null) {
            publicParams = build();
        }
        // The caller gets a copy, so adding to it leaves the cache untouched; _t is set on each
        // call and is never cached.
        Map<String, V> copy = new HashMap<>();
        for (Map.Entry<String, String> entry : publicParams.entrySet()) {
            copy.put(entry.getKey(), (V) entry.getValue());
        }
        copy.put("_t", (V) String.valueOf(System.currentTimeMillis()));
        return copy;
    }

    private static Map<String, String> build() {
        Context context = AppContext.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("ver", CommonUtils.getAppVersionName(context));
        params.put("vc", String.valueOf(CommonUtils.getAppVersionCode(context)));
        params.put("channel", AppContext.channelId);
        params.put("channel2", AppContext.channelIdSecondary);
        params.put("udid", DeviceInfo.getUdid(context));
        params.put("model", Build.MODEL);
        params.put("os", String.valueOf(Build.VERSION.SDK_INT));
        params.put("identity", String.valueOf(NetGo.module().provideIdentity()));
        // Extras are put last, so an extra whose key is, say, channel overrides the value built
        // above.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        return params;
    }
}
