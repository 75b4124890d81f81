/*
 * Request object that SplashAdAdapter.load fills and its overrides cast back.
 */
package ads.splash;

import android.content.Context;

import com.anythink.core.common.g_2;

public final class SplashRequestParams extends g_2 {
    int timeoutMillis;
    Context context;
    TimeoutLoader listener;
}
