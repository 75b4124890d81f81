/*
 * STAND-IN for the app's bridge to the TT (Pangle) ad network, whose SDK is not part of this
 * build. It serves reward and full-screen videos from the stand-in ad SDK's loader (loaded with a
 * network, played as the stand-in's plain video) and offers no other kind of ad.
 */
package video.game.sdk.ad.tt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanveto.ad.AbsThirdSdkAdRequestImpl;
import com.lanveto.ad.AbsThridSdkAdBean;
import com.lanveto.ad.ThirdSdkAdAssistant;
import com.lanveto.ad.ThridSdkAdBean;

import java.util.List;

import ads.facade.BoolAdListener;
import api.AdErrorInfo;
import core.AdInfo;
import core.SdkHelper;
import loader.AdCore;

public class MTTSdkAdRequestImpl extends AbsThirdSdkAdRequestImpl {

    private static final class VideoBean extends AbsThridSdkAdBean {
        private final AdCore loader;
        private final ThirdSdkAdAssistant.SdkRewardADListener listener;
        private final int type;

        VideoBean(String pid, AdCore loader, ThirdSdkAdAssistant.SdkRewardADListener listener, int type) {
            super(pid);
            this.loader = loader;
            this.listener = listener;
            this.type = type;
        }

        @Override
        public int getSdkAdType() {
            return type;
        }

        @Override
        public boolean isAdReady() {
            return loader.isReady(null);
        }

        @Override
        public boolean showRewardVideoAd(Activity activity) {
            loader.show(activity, "", new Events(this, listener));
            return true;
        }

        @Override
        public boolean showFullScreenVideoAd(Activity activity) {
            // Full-screen videos take the reward path here, so closing one also reports a reward,
            // unlike Pangle's full-screen video, which has no reward callback.
            return showRewardVideoAd(activity);
        }
    }

    /** The video's events, as the app's reward listener hears them. */
    private static class Events implements BoolAdListener {
        private final ThridSdkAdBean bean;
        private final ThirdSdkAdAssistant.SdkRewardADListener listener;

        Events(ThridSdkAdBean bean, ThirdSdkAdAssistant.SdkRewardADListener listener) {
            this.bean = bean;
            this.listener = listener;
        }

        @Override
        public void onAdResult(AdInfo adInfo, boolean result) {
        }

        @Override
        public void onAdLoaded() {
        }

        @Override
        public void onAdLoadedInfo(AdInfo adInfo) {
            listener.onADShow(bean);
            listener.onADExpose(bean);
        }

        @Override
        public void onAdLoadFailed(AdErrorInfo adError) {
        }

        @Override
        public void onAdShowFailed(AdErrorInfo adError, AdInfo adInfo) {
            listener.onVideoError(bean);
        }

        @Override
        public void onAdShown(AdInfo adInfo) {
            // Completion is reported as soon as the loader says the ad was shown, not when
            // playback ends as Pangle reports it.
            listener.onVideoComplete(bean);
        }

        @Override
        public void onAdEnded(AdInfo adInfo) {
            listener.onADClose(bean);
        }

        @Override
        public void onAdClicked(AdInfo adInfo) {
            listener.onADClick(bean);
        }

        @Override
        public void onAdClosed(AdInfo adInfo) {
            // The reward is reported on close with fixed values (true, 0, null), whatever was
            // watched, unlike Pangle, which reports its own verify result and reward.
            listener.onRewardVerify(bean, true, 0, null);
        }
    }

    @Override
    public String getAppid() {
        return appId;
    }

    @Override
    public String getSdkVerName(Context context) {
        return SdkHelper.getVersion();
    }

    @Override
    public boolean getAdManagerConfig(Context context) {
        if (!sdkInitialized) {
            SdkHelper.init(context, "YOUR_TT_APP_ID", "YOUR_TT_APP_KEY");
            sdkInitialized = true;
        }
        return true;
    }

    private boolean video(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                          ThirdSdkAdAssistant.SdkRewardADListener listener,
                          ThirdSdkAdAssistant.RequestCallBack callBack, int type, boolean show) {
        getAdManagerConfig(activity);
        callBack.onRequset(config);
        AdCore loader = AdCore.get(activity, config.getPid());
        VideoBean bean = new VideoBean(config.getPid(), loader, listener, type);
        loader.load(activity, false, new Events(bean, listener) {
            @Override
            public void onAdLoaded() {
                callBack.onResponse(config, 200, "loaded");
                if (show) {
                    listener.onADLoad(bean);
                }
            }

            @Override
            public void onAdLoadFailed(AdErrorInfo adError) {
                callBack.onResponse(config, 2003, adError.getMessage());
                if (show) {
                    listener.onError(bean, 2003, adError.getMessage());
                }
            }
        });
        return true;
    }

    @Override
    public boolean preCacheRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                         ThirdSdkAdAssistant.SdkRewardADListener listener,
                                         ThirdSdkAdAssistant.RequestCallBack callBack) {
        return video(activity, config, listener, callBack, ThridSdkAdBean.SDK_AD_TYPE_VIDEO_REWARD_GDT, false);
    }

    @Override
    public boolean requestRewardVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                        ThirdSdkAdAssistant.SdkRewardADListener listener,
                                        ThirdSdkAdAssistant.RequestCallBack callBack) {
        return video(activity, config, listener, callBack, ThridSdkAdBean.SDK_AD_TYPE_VIDEO_REWARD_GDT, true);
    }

    @Override
    public boolean preCacheFullVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                       ThirdSdkAdAssistant.SdkRewardADListener listener,
                                       ThirdSdkAdAssistant.RequestCallBack callBack) {
        return video(activity, config, listener, callBack, ThridSdkAdBean.SDK_AD_TYPE_VIDEO_FULL_GDT, false);
    }

    @Override
    public boolean requestFullScreenVideoAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                           ThirdSdkAdAssistant.SdkRewardADListener listener,
                                           ThirdSdkAdAssistant.RequestCallBack callBack) {
        return video(activity, config, listener, callBack, ThridSdkAdBean.SDK_AD_TYPE_VIDEO_FULL_GDT, true);
    }

    @Override
    public boolean preCacheInterstitialAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                          ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener,
                                          ThirdSdkAdAssistant.RequestCallBack callBack) {
        return false;
    }

    @Override
    public boolean requestInterstitialAd(Activity activity, ThirdSdkAdAssistant.AdSdkConfig config,
                                         ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener,
                                         ThirdSdkAdAssistant.RequestCallBack callBack) {
        return false;
    }

    @Override
    public boolean loadNativeExpressAd(Activity activity, List<ThridSdkAdBean> beans, ThirdSdkAdAssistant.AdSdkConfig config,
                                       ThirdSdkAdAssistant.RequestCallBack callBack, int width, int height) {
        return false;
    }

    @Override
    public boolean fetchSplashAD(Activity activity, ViewGroup container, View skipContainer, View logoView, long fetchDelay,
                                 ThirdSdkAdAssistant.AdSdkConfig config, ThirdSdkAdAssistant.SdkSplashADListener listener,
                                 ThirdSdkAdAssistant.RequestCallBack callBack) {
        return false;
    }
}
