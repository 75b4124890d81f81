/*
 * STAND-IN for the TopOn (AnyThink) ad SDK, which is not part of this build. The stand-in SDK
 * "loads" an ad for any placement id while the device has a network (a load fails without one, or
 * for an empty id), shows a plain screen for it, and fires its listeners later on the main looper.
 * It pays nothing out. This class holds the SDK's set-up and its main-thread delivery.
 */
package sdk;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Context context;
    private volatile String appId;
    private volatile String appKey;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    /** Whether an ad can be loaded now: the device has a network. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The stand-in's ad: the placement on a dark screen, and one button. */
    public static View adView(Context context, String placementId, String button, Runnable onButton) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
        TextView text = new TextView(context);
        text.setText("AD\n" + placementId);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        Button action = new Button(context);
        action.setText(button);
        action.setOnClickListener(v -> onButton.run());
        layout.addView(action);
        return layout;
    }

    /** Always later, never inside the caller's call. */
    public void runOnMainThread(Runnable task) {
        main.post(task);
    }
}
