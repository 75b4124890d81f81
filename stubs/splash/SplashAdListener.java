/*
 * STAND-IN for the TopOn ad SDK: what a splash ad tells.
 */
package splash;

import android.content.Context;

import api.AdErrorInfo;
import core.AdInfo;
import core.DownloadConfirmInfo;

public interface SplashAdListener {

    void onSplashLoaded();

    void onSplashLoadFail(AdErrorInfo error);

    void onSplashExposure(AdInfo info);

    void onSplashClicked(AdInfo info);

    void onSplashDismissed(AdInfo info);

    void onDownloadConfirm(Context context, AdInfo info, DownloadConfirmInfo confirmInfo);

    void onDeeplinkCallback(AdInfo info, boolean success);
}
