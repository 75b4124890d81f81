/*
 * STAND-IN for the TopOn ad SDK: a splash ad. It loads like the SDK's other stand-in ads (with a
 * network and a placement id); shown, it fills the container with a plain ad and a "Skip" button
 * that dismisses it.
 */
package splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.AdErrorInfo;
import core.AdInfo;
import core.AdRequestInfo;
import sdk.SdkManager;

public class SplashAd {

    private final Activity activity;
    private final String placementId;
    private final SplashAdListener listener;
    private boolean ready;

    public SplashAd(Activity activity, String placementId, AdRequestInfo requestInfo, SplashAdListener listener) {
        this.activity = activity;
        this.placementId = placementId;
        this.listener = listener;
    }

    /** The stand-in keeps no splash between screens. */
    public static void preload(Context context, String placementId, Object extra) {
    }

    public boolean isReady() {
        return ready;
    }

    public void load() {
        SdkManager.getInstance().runOnMainThread(() -> {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (TextUtils.isEmpty(placementId) || info == null || !info.isConnected()) {
                listener.onSplashLoadFail(new AdErrorInfo("2001", "no splash ad"));
            } else {
                ready = true;
                listener.onSplashLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        AdInfo info = new AdInfo(placementId, "splash");
        LinearLayout ad = new LinearLayout(activity);
        ad.setOrientation(LinearLayout.VERTICAL);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView text = new TextView(activity);
        text.setText("AD\n" + placementId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        ad.addView(text);
        Button skip = new Button(activity);
        skip.setText("Skip");
        skip.setOnClickListener(v -> {
            container.removeView(ad);
            listener.onSplashDismissed(info);
        });
        ad.addView(skip);
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        SdkManager.getInstance().runOnMainThread(() -> listener.onSplashExposure(info));
    }
}
