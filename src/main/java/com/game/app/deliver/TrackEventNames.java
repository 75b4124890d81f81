/*
 * String names of tracking events, grouped into AF, TGA and ordinary events and kept in one
 * interface so every sender uses the same spelling.
 */
package com.game.app.deliver;

public interface TrackEventNames {

    // AF事件名字

    String AF_STORE = "af_store";

    /**
     * Each value keeps its exact mixed casing, so changing the case of any letter gives a
     * different event name.
     */
    String AF_TGA_TOPON_ILRD = "af_tga_Topon_ilrd";

    String AF_FIRST_OPEN_APP = "af_first_open_app";

    /**
     * The day-open names follow no single pattern: day 2 has no underscore before open, while days
     * 3 and 7 do.
     */
    String AF_DAY2_OPEN = "af_day2open";
    String AF_DAY3_OPEN = "af_day3_open";
    String AF_DAY7_OPEN = "af_day7_open";

    /**
     * The merge and pass thresholds differ: merge names go on to 16, 20 and 30, while pass names
     * stop at 15.
     */
    String LEVEL_MERGE_3 = "level_merge_3";
    String LEVEL_MERGE_5 = "level_merge_5";
    String LEVEL_MERGE_10 = "level_merge_10";
    String LEVEL_MERGE_16 = "level_merge_16";
    String LEVEL_MERGE_20 = "level_merge_20";
    String LEVEL_MERGE_30 = "level_merge_30";

    String LEVEL_PASS_3 = "level_pass_3";
    String LEVEL_PASS_5 = "level_pass_5";
    String LEVEL_PASS_10 = "level_pass_10";
    String LEVEL_PASS_15 = "level_pass_15";

    String AF_AD_SHOW = "af_ad_show";

    String AF_TGA_AD_INTER_SHOW = "af_tga_ad_inter_show";
    String AF_TGA_AD_RV_SHOW = "af_tga_ad_rv_show";

    /**
     * These strings spell RV in capitals inside otherwise mixed-case names.
     */
    String AF_ADRVSHOW_OVER10 = "af_adRVshow_over10";
    String AF_ADRVSHOW_OVER20 = "af_adRVshow_over20";
    String AF_ADRVSHOW_OVER30 = "af_adRVshow_over30";

    String AF_TGA_DNU_RV_OVER = "af_tga_DNU_RV_over";

    String AF_DNU_RVOVER = "af_DNU_RVover";

    String AF_TGA_TOPON_ILRD_OVER = "af_tga_Topon_ilrd_over";
    String AF_PANGLE_ILRD_OVER = "af_pangle_ilrd_over";

    String RED_CASH_DIALOG_SHOW = "red_cash_dialog_show";
    String RED_CASH_DIALOG_CLICK_OPEN = "red_cash_dialog_click_open";
    String RED_CASH_DIALOG_CLICK_GIVEUP = "red_cash_dialog_click_giveup";

    String SESSIONS_3 = "sessions_3";
    String SESSIONS_5 = "sessions_5";

    // TGA事件名字
    String TGA_FIRST_REG = "tga_First_Reg";
    String TGA_SHUMENG_FAKE = "tga_Shumeng_Fake";
    String TGA_REG = "tga_Reg";
    String TGA_START = "tga_start";

    // 普通事件
    String MERGE_MAX = "merge_max";
    /**
     * This group mixes capitalised names such as Home_Merge and Game_Finish with lower-case ones
     * such as home_show, so each string must be copied exactly as written.
     */
    String HOME_MERGE = "Home_Merge";
    String LEVEL_UP = "Level_up";
    String GAME_START = "Game_start";
    String GAME_FINISH = "Game_Finish";
    String PEARL_GET = "pearl_get";
    String HOME_SHOW = "home_show";

    String HOME_ACTIVITY_SHOW = "home_activity_show";

    String HOME_DAOJU_SHOW = "home_daoju_show";

    String HOME_TIME_CLICK = "home_time_click";

    String HOME_NEW_CLICK = "home_new_click";

    String HOME_START_CLICK = "home_start_click";

    String HOME_MONEY_CLICK = "home_money_click";

    String LEVEL_SHOW = "level_show";

    String HINT_CLICK = "hint_click";

    String BACK_CLICK = "back_click";

    String BAOPEN_CLICK = "baopen_click";

    String WITHDRAW_PAGE_SHOW = "withdraw_page_show";//进入提现页

    String CASHPAGE_CLICK_APPLY = "cashpage_click_apply";//点击我要提现

    String WITHDRAW_SUCCESS = "withdraw_success";//提现成功

    String WEIXIN_LOGIN = "weixin_login";//微信登录
    String GIFT_BOX_SHOW = "gift_box_show";//礼盒出现
    String GIFT_BOX_CLICK = "gift_box_click";//点击礼盒
    String GIFT_BOX_OPEN = "gift_box_open";//礼盒打开
    String TGA_YSXY_AGREE = "tga_ysxy_agree";//同意隐私协议
    String TGA_YSXY_DISAGREE = "tga_ysxy_disagree";//不同意隐私协议
}
