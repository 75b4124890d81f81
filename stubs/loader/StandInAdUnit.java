/*
 * STAND-IN for the TopOn ad SDK: one placement's ad. A load succeeds while the device has a
 * network and the placement id is not empty; the result comes later on the main looper. A shown
 * ad is a plain full-screen screen with a "Close" button.
 */
package loader;

import android.app.Activity;
import android.app.Dialog;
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
import sdk.SdkManager;

abstract class StandInAdUnit {

    interface LoadResult {
        void loaded();

        void failed(AdErrorInfo error);
    }

    final String placementId;
    private boolean loading;
    private boolean ready;

    StandInAdUnit(String placementId) {
        this.placementId = placementId;
    }

    void load(Context context, LoadResult result) {
        if (ready) {
            SdkManager.getInstance().runOnMainThread(result::loaded);
            return;
        }
        loading = true;
        SdkManager.getInstance().runOnMainThread(() -> {
            loading = false;
            if (TextUtils.isEmpty(placementId)) {
                result.failed(new AdErrorInfo("2003", "no placement id"));
            } else if (!online(context)) {
                result.failed(new AdErrorInfo("2003", "network unavailable"));
            } else {
                ready = true;
                result.loaded();
            }
        });
    }

    private static boolean online(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isLoading() {
        return loading;
    }

    boolean isReady() {
        return ready;
    }

    public void reset() {
        loading = false;
        ready = false;
    }

    /** Shows the ready ad; onClose runs when the user closes it. False when none is ready. */
    boolean show(Activity activity, Runnable onClose) {
        if (!ready || activity == null || activity.isFinishing()) {
            return false;
        }
        ready = false;
        Dialog screen = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView text = new TextView(activity);
        text.setText("AD\n" + placementId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> screen.dismiss());
        layout.addView(close, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.setContentView(layout);
        screen.setCancelable(false);
        screen.setOnDismissListener(d -> onClose.run());
        screen.show();
        return true;
    }
}
