/*
 * Answers which game this build is and which features and ad modes follow from it, by comparing
 * SdkConfig's game type with the GameTypeKeys constants. The game checks and groups read the type
 * on every call, so a change in SdkConfig shows at once. The feature switches return fixed values,
 * and the mode checks reuse the game checks and groups.
 */
package device;

import android.text.TextUtils;

import com.game.app.SdkConfig;

/**
 * 用来判断游戏类型，已及不同游戏建议的个性化功能
 */
public abstract class GameTypeChecks {

    /**
     * TextUtils.equals treats null as unequal to every constant, so a null game type is not
     * special. This group is kxzhaocha, fkzyz and jubaopen.
     */
    public static boolean isSpecialGame() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_KXZHAOCHA)
                || TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_FKZYZ)
                ||TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_JUBAOPEN);
    }

    public static boolean isKxzhaocha() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_KXZHAOCHA);
    }

    public static boolean isFkzyz() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_FKZYZ);
    }

    public static boolean isTuerqi() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_TUERQI);
    }

    public static boolean isChengyu() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_CHENGYU);
    }

    public static boolean isWzpintu() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_WZPINTU);
    }

    public static boolean isWzpintutwo() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_WZPINTUTWO);
    }

    public static boolean isZhaocha() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_ZHAOCHA);
    }


    public static boolean isZlzq() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_ZLZQ);
    }

    public static boolean isHammer() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_HAMMER);
    }


    public static boolean isCycq() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_CYCQ);
    }

    public static boolean isQmwakuang() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_QMWAKUANG);
    }

    public static boolean isUnknown() {
        return TextUtils.equals(SdkConfig.getInstance().getGameType(), GameTypeKeys.GAME_UNKNOWN);
    }


    /*********************** 游戏以及功能 区分 **************************/

    /**
     * 普通福利
     */
    public static boolean isWelfareEnabled() {
        // Constant for every game type; the same holds for the other task and match switches
        // below.
        return true;
    }

    /**
     * 视频任务
     */
    public static boolean isVideoTaskEnabled() {
        return true;
    }

    /**
     * 新手任务
     */
    public static boolean isNewbieTaskEnabled() {
        return false;
    }

    /**
     * 签到任务
     */
    public static boolean isSignInTaskEnabled() {
        return true;
    }

    /**
     * 赛事报名
     */
    public static boolean isMatchSignUpEnabled() {
        return false;
    }



    /**
     * wz拼图游戏组
     */
    public static boolean isWzpintuGroup() {
        // The type is read once here, so all three comparisons see the same value. cycq, for
        // example, counts as part of this group.
        String gameType = SdkConfig.getInstance().getGameType();
        return TextUtils.equals(gameType, GameTypeKeys.GAME_WZPINTU)
                || TextUtils.equals(gameType, GameTypeKeys.GAME_CYCQ)
                ||TextUtils.equals(gameType, GameTypeKeys.GAME_WZPINTUTWO);
    }

    /*********************** 广告与模块模式 **************************/

    /**
     * No ads: a game type this build doesn't know.
     */
    public static boolean isAdFreeMode() {
        // Only the exact unknown constant counts. A type listed nowhere, such as naojin, or a null
        // type gets none of the ad modes from these checks.
        return isUnknown();
    }

    /**
     * Ads through the TopOn mediation SDK: the special games.
     */
    public static boolean isTopOnAdMode() {
        // The special games get both this ad mode and the user module, while the puzzle group gets
        // the other ad mode. The two groups share no type, and neither includes the unknown type,
        // so at most one ad mode holds at a time.
        return isSpecialGame();
    }

    /**
     * Ads straight from the TT network: the puzzle games.
     */
    public static boolean isTTAdMode() {
        return isWzpintuGroup();
    }

    /**
     * The user (login) module: the special games.
     */
    public static boolean isUserModuleEnabled() {
        return isSpecialGame();
    }

    /**
     * GDT user-action reporting.
     */
    public static boolean isGdtActionOn() {
        return isZhaocha();
    }

    /**
     * Zlyq action reporting, and its second switch.
     */
    public static boolean isZlyqActionOn() {
        return isZlzq();
    }

    /**
     * The second switch follows the chengyu type rather than zlzq, so the two switches are never
     * both true.
     */
    public static boolean isZlyqActionAltOn() {
        return isChengyu();
    }

}
