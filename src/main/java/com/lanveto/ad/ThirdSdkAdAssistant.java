/*
 * Defines the contract a third-party ad SDK wrapper offers the app: setup, version reporting, data
 * requests, splash display and lookup of ThridSdkAdBean results by position. AdSdkConfig is the
 * one concrete type here. It carries a slot's settings into a request and back out through
 * RequestCallBack, and can be written to an Android Parcel. The nested listener interfaces report
 * splash, express or interstitial, and reward-video events to the caller, and most of these events
 * pass along the ThridSdkAdBean they concern.
 */
package com.lanveto.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import java.util.List;
import java.util.Map;

import lv.UserCustomData;

/**
 * 广告助理，提供广告渲染接口
 */
public interface ThirdSdkAdAssistant {
    //初始化sdk
    void init(Context application);

    //获取版本号
    int getVersionCode();

    //获取版本名称
    String getVersionName();

    //获取sdk广告数据
    void requestAdSdkData(RequestCallBack requestCallBack, Object... params);

    void setDebug(boolean debug);

    void clearCache();

    //广告sdk 广告位
    ThridSdkAdBean getAdSdkData(int appPosId, int[] v_s, int the_appPosId);

    //判断是否为广告sdk的广告类型
    boolean isSdkAd(int sdkAdType);

    /**
     * Both params methods take untyped varargs and return Object, so the compiler checks nothing
     * here; the caller and the implementation must agree on the order and types of the arguments.
     */
    Object setSdkAdParams(Object... params);

    Object getSdkAdParams(Object... params);

    //获取开屏广告
    boolean fetchSplashAD(Activity activity, Object... params);

    /**
     * Both methods get the slot's AdSdkConfig plus untyped extras, so one callback object can
     * serve several slots by looking at the config it is handed.
     */
    interface RequestCallBack {
        //开始请求广告
        void onRequset(AdSdkConfig sdkAdConfig, Object... params);
        //请求结束响应广告
        void onResponse(AdSdkConfig sdkAdConfig, Object... params);
    }

    /**
     * Mutable settings for one ad slot. The fields are package-private, so code in com.lanveto.ad
     * can read and change them without the setters.
     */
    class AdSdkConfig implements Parcelable {

        boolean isOpen;
        /**
         * Upper bound checked by isRequestAd: a request is allowed while the result list holds
         * fewer ads than this.
         */
        int requesetNum;
        int pidType;//广告类型
        int posId;//广告位
        int position;
        String appid;//广告id
        String pid;//广告位
        String placementId;//广告会话
        String viewId;//广告视图id
        String master;//广告主
        String desc;
        String ads_access_method;
        /**
         * Milliseconds since the epoch, stamped by the no-arg constructor; there is no setter, so
         * it can only be fixed at construction.
         */
        long expireTimestamp;
        String app_id;
        String user_id;
        int width;
        int height;
        /**
         * Stored as an int, not a boolean, and isPreCache() returns the raw int, so callers decide
         * which values count as set.
         */
        int isPreCache;//是否预加载
        String user_custom_data;

        public String getApp_id() {
            return app_id;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUser_custom_data() {
            return user_custom_data;
        }


        //初始化字符串
        public void setUser_custom_data() {
            // The value always comes from UserCustomData.create() and never from the caller, so
            // every call may replace what was stored before.
            this.user_custom_data =  UserCustomData.create();
        }


        @Override
        public String toString() {
            // Lists every field, user_id and user_custom_data included, so logging this string
            // writes those values out as well.
            return "AdSdkConfig{" +
                    "isOpen=" + isOpen +
                    ", requesetNum=" + requesetNum +
                    ", pidType=" + pidType +
                    ", posId=" + posId +
                    ", position=" + position +
                    ", appid='" + appid + '\'' +
                    ", pid='" + pid + '\'' +
                    ", placementId='" + placementId + '\'' +
                    ", viewId='" + viewId + '\'' +
                    ", master='" + master + '\'' +
                    ", desc='" + desc + '\'' +
                    ", ads_access_method='" + ads_access_method + '\'' +
                    ", expireTimestamp=" + expireTimestamp +
                    ", app_id='" + app_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", isPreCache=" + isPreCache +
                    ", user_custom_data='" + user_custom_data + '\'' +
                    '}';
        }

        public int isPreCache() {
            return isPreCache;
        }

        public void setIsPreCache(int isPreCache) {
            this.isPreCache = isPreCache;
        }

        public int getRequesetNum() {
            return requesetNum;
        }

        public void setRequesetNum(int requesetNum) {
            this.requesetNum = requesetNum;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public int getPosId() {
            return posId;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void setPosId(int posId) {
            this.posId = posId;
        }

        public String getViewId() {
            return viewId;
        }

        public void setViewId(String viewId) {
            this.viewId = viewId;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public String getAppid() {
            return appid;
        }

        public String getPid() {
            return pid;
        }

        public int getPidType() {
            return pidType;
        }

        public void setPidType(int pidType) {
            this.pidType = pidType;
        }

        public boolean isOpen() {
            return isOpen;
        }

        public String getPlacementId() {
            return placementId;
        }

        public void setPlacementId(String placementId) {
            this.placementId = placementId;
        }

        public String getMaster() {
            return master;
        }

        public void setMaster(String master) {
            this.master = master;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getAds_access_method() {
            return ads_access_method;
        }

        public void setAds_access_method(String ads_access_method) {
            this.ads_access_method = ads_access_method;
        }

        public long getExpireTimestamp() {
            return expireTimestamp;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * Builds a fresh copy for a new request rather than sharing this object. The copy gets its
         * own expireTimestamp, taken when this method runs, and a newly created user_custom_data
         * instead of this one's. width, height and isPreCache are not copied and stay 0, so copies
         * made from one config at different times can differ.
         */
        public AdSdkConfig getAdSdkConfig() {
            AdSdkConfig configAdSdkConfig = new AdSdkConfig();
            configAdSdkConfig.setOpen(this.isOpen);
            configAdSdkConfig.setApp_id(this.app_id);
            configAdSdkConfig.setUser_custom_data();
            configAdSdkConfig.setUser_id(this.user_id);
            configAdSdkConfig.setAppid(this.appid);
            configAdSdkConfig.setPid(this.pid);
            configAdSdkConfig.setPidType(this.pidType);
            configAdSdkConfig.setPosId(this.posId);
            configAdSdkConfig.setViewId(this.viewId);
            configAdSdkConfig.setRequesetNum(this.requesetNum);
            configAdSdkConfig.setPosition(this.position);
            configAdSdkConfig.setPlacementId(this.placementId);
            configAdSdkConfig.setMaster(this.master);
            configAdSdkConfig.setDesc(this.desc);
            configAdSdkConfig.setAds_access_method(this.ads_access_method);
            return configAdSdkConfig;
        }

        /**
         * Allows a request only when the config exists, is open, has a non-empty pid, and holds
         * fewer results than requesetNum; a null list counts as no results whatever requesetNum
         * is. Example: with requesetNum 3, two results give true and three give false. With
         * requesetNum 0, a null list gives true but an empty list gives false, because 0 < 0
         * fails.
         */
        public static boolean isRequestAd(AdSdkConfig adSdkConfig, List resultAdSdk) {
            return adSdkConfig != null && adSdkConfig.isOpen() && !TextUtils.isEmpty(adSdkConfig.getPid()) && (resultAdSdk == null || (resultAdSdk.size() < adSdkConfig.getRequesetNum()));
        }

        @Override
        public int describeContents() {
            // Nothing written holds a file descriptor, so 0 is the right flag for Parcelable.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only isOpen, requesetNum, appid, pid and pidType, in this order. The Parcel
            // constructor must read the same fields in the same order, so adding a field means
            // changing both methods.
            dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
            dest.writeInt(this.requesetNum);
            dest.writeString(this.appid);
            dest.writeString(this.pid);
            dest.writeInt(this.pidType);
        }

        public AdSdkConfig() {
            expireTimestamp = System.currentTimeMillis();
        }

        /**
         * Reads back exactly the fields writeToParcel wrote. Every other field is left at its
         * default, and expireTimestamp is 0 here, unlike an object made by the no-arg constructor.
         */
        protected AdSdkConfig(Parcel in) {
            this.isOpen = in.readByte() != 0;
            this.requesetNum = in.readInt();
            this.appid = in.readString();
            this.pid = in.readString();
            this.pidType = in.readInt();
        }

        /**
         * Android looks up this public static field by name to rebuild single AdSdkConfig objects
         * and arrays from a Parcel, so its name and type must stay as they are.
         */
        public static final Creator<AdSdkConfig> CREATOR = new Creator<AdSdkConfig>() {
            @Override
            public AdSdkConfig createFromParcel(Parcel source) {
                return new AdSdkConfig(source);
            }

            @Override
            public AdSdkConfig[] newArray(int size) {
                return new AdSdkConfig[size];
            }
        };
    }

    interface SdkSplashADListener {
        /**
         * 开屏广告成功展示时调用
         */
        void onADPresent();

        /**
         * 开屏广告展示失败时调用
         *
         * @param errorCode 拉取失败的错误码
         * @param errorMsg  拉取失败的错误信息
         */
        void onNoAD(int errorCode, String errorMsg);

        /**
         * 开屏广告关闭时调用
         */
        void onADDismissed();

        /**
         * 倒计时回调，返回广告还将被关闭的剩余时间。
         *
         * @param millisUntilFinished 剩余毫秒数
         */
        void onADTick(long millisUntilFinished);

        /**
         * 开屏广告点击时回调
         */
        void onADClicked(boolean toJump);

        /**
         * 开屏广告曝光回调
         */
        void onADExposure(Map<String, String> params);

        /**
         * 点击了“跳过”按钮，开屏强制关闭回调
         */
        void onSkippedAd();


        /**
         * The only splash callback that returns a value; the listener gets a support Fragment and
         * answers with a boolean instead of only being notified.
         */
        boolean getFragmentCommit(Fragment fragment);
    }

    /**
     * 提供第三方广告渲染点击接口
     */
    interface SdkExpressAdInteractionAd {
        void onInteractionAdLoad(ThridSdkAdBean adBean);

        void onAdDismiss(ThridSdkAdBean adBean, String childType);

        void onAdShow(ThridSdkAdBean adBean, Map<String, String> params);

        void onAdClicked(ThridSdkAdBean adBean);

        /**
         * Unlike the other callbacks here, it receives no ThridSdkAdBean, so the error cannot be
         * tied to a specific ad from its arguments.
         */
        void onError(int code, String msg);

        /**
         * The only method in this interface that returns a value; it receives the rendered view
         * with its width and height as floats.
         */
        boolean onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);
    }

    /**
     * Every method gets the ThridSdkAdBean involved, so one listener can serve several ads;
     * ThirdSdkAdRequestImpl uses this type for both reward and full-screen video.
     */
    interface SdkRewardADListener {
        //激励视频广告加载
        void onADLoad(ThridSdkAdBean adBean);

        //激励视频素材缓存完成回调
        void onVideoCached(ThridSdkAdBean adBean);

        //奖励验证回调
        void onRewardVerify(ThridSdkAdBean adBean, boolean rewardVerifyEvent, int rewardAmount, String rewardName);

        //激励视频广告展示时回调
        void onADShow(ThridSdkAdBean adBean);

        //激励视频广告在视频页被点击时回调。
        void onADClick(ThridSdkAdBean adBean);

        //视频播放出错时回调
        void onVideoError(ThridSdkAdBean adBean);

        //展示激励视频广告素材时回调
        void onADExpose(ThridSdkAdBean adBean);

        //跳过视频时回调
        void onSkippedVideo(boolean skipedVideo, ThridSdkAdBean adBean);

        //当广告素材视频播放结束时回调
        void onVideoComplete(ThridSdkAdBean adBean);

        //广告关闭时回调
        void onADClose(ThridSdkAdBean adBean);

        //广告出错时回调
        void onError(ThridSdkAdBean adBean, int adCode, String errorMsg);
    }
}
