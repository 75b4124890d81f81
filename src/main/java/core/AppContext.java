package core;

import android.content.Context;

/**
 * The app's context and the identity values set at start-up.
 */
public final class AppContext {

    public static volatile String packageName = "";
    public static volatile String channelId = "";
    public static volatile String channelIdSecondary = "";
    public static volatile String cachedValue = "";
    public static volatile String weixinOpenId = "";
    public static volatile String weixinUnionId = "";

    private static volatile Context context;

    private AppContext() {
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
