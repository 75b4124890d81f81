/*
 * Describes one ad returned by a third-party SDK, whatever its format, together with int codes
 * used across the ad layer. A bean is rendered or bound to a view, sent host lifecycle actions
 * through onLifeCycle, and displayed through the show methods for interstitial, full-screen and
 * reward video ads. The nested ADEventListener and ADMediaListener carry click, exposure and
 * video-playback events.
 */
package com.lanveto.ad;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;
import java.util.Map;

/**
 * 所有第三方广告
 */
public interface ThridSdkAdBean {

    /**
     * All eighteen SDK_AD_TYPE values are distinct, and formats from the same source share a
     * hundreds block, for example 101 to 105 for one source and 201 to 203 for another; a new
     * constant must not reuse an existing value.
     */
    int SDK_AD_TYPE_TT = 201;//穿山甲SDK广告
    int SDK_AD_TYPE_PAI = 901;//牌SDK
    int SDK_AD_TYPE_GDT = 101;//广点通SDK广告
    int SDK_AD_TYPE_XINGU = 401;//星域SDK广告
    int SDK_AD_TYPE_WIND = 301;//聚合SDK广告
    int SDK_AD_TYPE_EXPRESS_TT = 202;//模版渲染穿山甲广告
    int SDK_AD_TYPE_EXPRESS_GDT = 102;//模版渲染广点通SDK广告
    int SDK_AD_TYPE_VIDEO_REWARD_GDT = 103;//广点通激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_MINTEGRAL = 601;//Mintegral激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_KS = 701;//快手激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_TT = 203;//穿山甲激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_XINGU = 403;//星域激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_BXM = 803;//BXM激励视频
    int SDK_AD_TYPE_VIDEO_REWARD_PAI = 903;//牌激励视频
    int SDK_AD_TYPE_VIDEO_FULL_GDT = 104;//广点通全屏视频
    int SDK_AD_TYPE_VIDEO_FULLSCREEN_KS = 702;//快手全屏视频
    int SDK_AD_TYPE_EXPRESS_JUHE = 501;//聚合原生模版
    int SDK_AD_TYPE_INTERSTITIAL_GDT = 105;//广点通插屏

    //广告生命周期动作
    int LIFE_CYCLE_RESUME = 1;
    /**
     * The lifecycle actions run from 1 to 7 and go to onLifeCycle. The same small numbers appear
     * again as jump and creative types, so a bare int does not show which set it belongs to.
     */
    int LIFE_CYCLE_PAUSE = 2;
    int LIFE_CYCLE_START = 3;
    int LIFE_CYCLE_STOP = 4;
    int LIFE_CYCLE_DESTORY = 5;
    int LIFE_CYCLE_RESUME_VIDEO = 6;//onVideoResume
    int LIFE_CYCLE_PAUSE_VIDEO = 7;//onVideoPause

    //点击处理类型
    int AdJumpWebView = 1;
    int AdJumpTelephone = 2;
    int AdJumpDownload = 3;
    int AdJumpScheme = 4;


    /**
     * 广告创意类型
     */
    int AD_CREATIVE_TYPE_1 = 1;
    /**
     * The creative types simply run from 1 to 10, each constant equal to its own suffix.
     */
    int AD_CREATIVE_TYPE_2 = 2;
    int AD_CREATIVE_TYPE_3 = 3;
    int AD_CREATIVE_TYPE_4 = 4;
    int AD_CREATIVE_TYPE_5 = 5;
    int AD_CREATIVE_TYPE_6 = 6;
    int AD_CREATIVE_TYPE_7 = 7;
    int AD_CREATIVE_TYPE_8 = 8;
    int AD_CREATIVE_TYPE_9 = 9;
    int AD_CREATIVE_TYPE_10 = 10;

    /******** 设置广告来源********/
    void setAdSource(int source);

    int getAdSource();

    String getHtmlSnippet();

    /******** 生命周期 设置广告界面调用动作********/
    void onLifeCycle(int action);

    /******** 设置广告回调********/
    void render(Activity activity,ThirdSdkAdAssistant.SdkExpressAdInteractionAd adEventListener);

    /******** 获取模版渲染广告View 动态创建View********/
    View getExpressAdView();

    /******** 设置广告的参数********/
    void setParams(Map<String, String> params);

    Map<String, String> getParams();

    void recordImpression(View view, int width, int height, long exposureValue, long total);

    /******** 获取点击动作********/
    int getJumpType();

    void negativeFeedback();


    /******** 应用信息类广告 isMediaData()==true 开始********/
    //进度
    int getProgress();

    //应用状态
    int getAppStatus();

    /**
     * Deprecated overload taking a score; the overload below takes touch-down and touch-up
     * coordinates instead.
     */
    @Deprecated
    void handleClick(View view, int appscore);

    long getAppSize();

    String getImageUrl();

    List<String> getMultiPicUrls();

    String getDesc();

    long getDownloadCount();

    String getAppPackage();

    double getAppPrice();

    int getAppScore();

    int getSdkAdType();

    Bitmap getAdLogo();

    boolean isAdReady();

    boolean isLoading();

    String getAdLogoUrl();

    void setPid(String pid);

    String getBrandName();

    String getIconUrl();

    String getPid();

    String getTitle();

    void handleClick(View view, int x_down, int y_down, int x_up, int y_up);

    /**
     * Untyped varargs, like the matching methods on ThirdSdkAdAssistant; the argument layout is
     * settled by each implementation, not checked by the compiler.
     */
    Object setSdkAdParams(Object... params);

    Object getSdkAdParams(Object... objects);

    long getExpireTimestamp();

    /********插屏广告开始********/
    boolean showInteractionAd(Activity activity);

    /**
     * 广告事件，激励视频点击事件等
     */
    interface ADEventListener {
        void onADClicked(View view);

        void onADError(String error);

        void onADExposed(View view);

        void onADStatusChanged();

        void onAdCreativeClick(View view);
    }

    /********获取广告类型********/
    int getAdPatternType();

    int getInteractionType();

    View getRenderView(ViewGroup iv_union_ad,ThirdSdkAdAssistant.SdkExpressAdInteractionAd listener);

    /********
     * 应用信息类广告 isMediaData()==true 结束
     ********/

    boolean isMediaData();

    //绑定广告到视图
    View bindAdToView(Object... var);

    /**
     * onVideoLoaded receives the video duration as an int and onVideoError a message; the other
     * callbacks carry no data.
     */
    interface ADMediaListener {
        void onVideoInit();

        void onVideoLoading();

        void onVideoReady();

        void onVideoLoaded(int videoDuration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoError(String error);

        void onVideoAdContinuePlay();
    }

    /********video类型的广告接口实现 开始********/
    View bindMediaView(Object... obj);

    /********video类型的广告 结束********/

    boolean showFullScreenVideoAd(Activity activity);

    boolean showRewardVideoAd(Activity activity);

    /**
     * Takes the value from the caller, unlike AdSdkConfig.setUser_custom_data(), which creates its
     * own value.
     */
    void setUser_custom_data(String custom_data);

    String getUser_custom_data();
}
