/*
 * Request object that carries a load call's context and listener to its callbacks.
 */
package ads.nativead;

import android.content.Context;

import com.anythink.core.common.g_2;
import com.anythink.nativead.api.f_2;

public final class NativeAdRequestInfo extends g_2 {
    Context context;
    f_2 listener;
}
