/*
 * STAND-IN for the TopOn (AnyThink) ad SDK, which is not part of this build. The stand-in SDK
 * "loads" an ad for any placement id while the device has a network (a load fails without one, or
 * for an empty id), shows a plain screen for it, and fires its listeners later on the main looper.
 * It pays nothing out. This class holds the SDK's set-up and its main-thread delivery.
 */
package sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    /** Always later, never inside the caller's call. */
    public void runOnMainThread(Runnable task) {
        main.post(task);
    }
}
