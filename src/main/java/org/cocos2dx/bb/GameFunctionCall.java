/*
 * Defines the shared vocabulary for passing messages between the native side and a game running in
 * JavaScript: message names, server endpoint paths, JSON keys, page identifiers, and two format
 * strings that build JavaScript calls. It also declares the callbacks that a host implements to
 * handle share and login requests, to send results back into JavaScript, and to answer a raw
 * communicate string with a string reply.
 */
package org.cocos2dx.bb;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Every field here is implicitly public static final, so implementing classes and callers read
 * these as compile-time constants, and the five methods are abstract.
 */
public interface GameFunctionCall {

    /**
     * Each template has a single %s that sits inside single quotes, so
     * String.format(Login_Template, "abc") gives the JavaScript expression loginSuccess('abc').
     */
    String Login_Template           = "loginSuccess('%s')";
    String Communicate_Template     = "zcJsCommunicate('%s')";

    /**
     * 版本
     */
    String getAppVersion = "getAppVersion";

    /**
     * 包
     */
    String getAppPkg = "getAppPkg";


    /**
     * SOURCE retention means the annotation is dropped at compile time and is invisible to runtime
     * reflection. It only groups the endpoint paths below, and its name matches the value of
     * JSON_KEY_api.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface game_api_name{}
    /**
     * The endpoints are relative paths with no leading slash and a common game/v1/ prefix.
     */
    String api_accountInfo            = "game/v1/accountInfo"      ;
    String api_cash                   = "game/v1/cash"             ;
    String api_beforeReward           = "game/v1/beforeReward"     ;
    String api_adsReward              = "game/v1/adsReward"        ;


    /**
     * This is also SOURCE-only, and its name matches the value of JSON_KEY_ad.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ad_show_name{}
    /**
     * 显示Banner广告
     */
    String showBannerAd             = "showBannerAd"            ;
    /**
     * Holds the same value as showBannerAd, so a message equals either constant.
     */
    String ad_showBannerAd          = "showBannerAd"            ;

    /**
     * 隐藏Banner广告
     */
    String hideBannerAd             = "hideBannerAd"            ;
    /**
     * Equal in value to hideBannerAd.
     */
    String ad_hideBannerAd          = "hideBannerAd"            ;

    /**
     *显示插屏广告
     */
    String showInterstitialAd       = "showInterstitialAd"      ;
    /**
     * The spelling differs from showInterstitialAd, so the two strings do not compare equal, and a
     * message matching one will not match the other.
     */
    String ad_showInterstitalAd     = "showInterstitalAd"       ;
    /**
     * 开屏广告
     */
    String ad_showSplashAd          = "showSplashAd"            ;

    /**
     * 全屏广告
     */
    String ad_showFullAd            = "showFullAd"              ;

    /**
     * 激励视频
     */
    String ad_preRewardAd           = "preRewardAd";
    /**
     * The pre-load and show reward names are distinct values, so each must be matched separately.
     */
    String ad_showRewardAd          = "showRewardAd";





    /**
     * These are key names looked up in JSON messages, kept apart from the message-name constants
     * even where the values look alike.
     */
    String JSON_KEY_gameData        = "gameData"                ;
    String JSON_KEY_event_data      = "event_data"              ;
    String JSON_KEY_ad              = "ad_show_name"            ;
    /**
     * Unlike its neighbours, this value keeps the ad_ prefix, while ad_reportUmengEvent's value
     * drops it.
     */
    String ad_reportTgaPublic       = "ad_reportTgaPublic"      ;
    String ad_reportUmengEvent      = "reportUmengEvent"        ;
    String JSON_KEY_communicate     = "communicate"             ;


    String JSON_KEY_api             = "game_api_name"           ;
    String JSON_KEY_common          = "common"                  ;
    String JSON_KEY_POSID           = "ads_pos_id"              ;
    String JSON_KEY_LOCATION        = "location"                ;
    String JSON_KEY_user            = "user"                    ;
    String JSON_KEY_user_once       = "user_once"               ;
    String JSON_KEY_TOAST           = "game_toast"              ;
    String JSON_KEY_event           = "event_name"              ;



    /**
     * Page identifiers are plain tokens, whereas the next three constants are JSON keys that carry
     * a scheme, a landing URL and a download URL.
     */
    String JUMP_MINE_PAGE           = "mine_page"               ;//我的页面
    String JUMP_WEBVIEW_PAGE        = "webview_page"            ;
    String JSON_KEY_NATIVE_SCHEME   = "native_scheme"           ;
    String JSON_KEY_LANDING_URL     = "landing_url"             ;
    String JSON_KEY_DOWNLOAD_URL    = "download_url"            ;

    /**
     * 显示原生广告
     */
    String showNativeAd             = "showNativeAd"            ;

    /**
     * 隐藏原生广告
     */
    String hideNativeAd             = "hideNativeAd"            ;

    /**
     * 是否首次安装
     */
    String getFirstInstall          = "getFirstInstall"         ;

    /**
     * 分享
     */
    void gameShare(@Nullable String gameData);


    /**
     * 登录
     */
    void gameLogin(@Nullable String gameData);

    /**
     * 回调JS登录
     */
    void invokeJavascriptLogin(@NonNull String gameData);

    /**
     * 回调JS通信 for H5 game
     */
    void invokeJavascriptCommunicate(@NonNull String communicate);

    /**
     * 与游戏通信
     */
    public String communicate(@NonNull String data);



    /**
     * 获取游戏参数
     */
    String getGameConfig                  = "getGameConfig"         ;

    /**
     * 发送邮件
     */
    String sendEMailTo                 = "sendEMailTo"   ;



    /**
     * 按包名检查是否已安装
     */
    String checkoutInstallWithPName = "checkoutInstallWithPName"  ;

    /**
     * 跳转到app原生界面
     */
    String jumpNativePageWithScheme               = "jumpNativePageWithScheme"   ;

    /**
     * 发送数据
     */
    String sendData                     = "sendData"    ;

    /**
     * 发送数盟did
     */
    String sendShuMengDid               =  "sendShuMengDid"          ;


    /**
     * 网络授权设置
    */
    String settingGrantNet             =  "settingGrantNet"          ;

    /**
     * 获取游戏udid
     */
    String getGameUdid                 =  "getGameUdid"          ;


    /**
     * 是否已经review了
     */
    String getAppReviewed                 =  "getAppReviewed"          ;


    /**
     * 是否已经red review了
     */
    String getRedReviewed                 =  "getRedReviewed"          ;

    /**
     * 检查提现
     */
    String checkWithdrawal                 =  "checkWithdrawal"          ;

    /**
     * 提现弹窗
     * */
    String getCashAlert              =  "getCashAlert"          ;

    /**
     * 显示游戏提示
     */
    String showGameToast                 =  "showGameToast"          ;


    /**
     * 调用设备震动
     */
    String startVibrate                 =  "startVibrate"          ;


    /**
     * 获取网络状态
     */
    String getAppNetStatus              =  "getAppNetStatus"          ;

    /**
     * 游戏发送TGA ID
     * */
    String sendTGAID                 =  "sendTGAID"          ;

    /**
     * 显示下载APP弹窗
     */
    String showDownloadApp              =  "showDownloadApp"          ;

    /**
     * 跳转隐私权说明
     */
    String showPrivacyPolicy            =  "showPrivacyPolicy"          ;

    /**
     * 查看用户协议
     */
    String showUserAgreement            =  "showUserAgreement"          ;

    /**
     * 显示游戏信息
     */
    String showGameInfo                 =  "showGameInfo"          ;

}
