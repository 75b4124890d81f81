/*
 * Lists the game type strings that SdkConfig's game type is compared with.
 */
package device;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface GameTypeKeys {
    /**
     * Comparisons are exact and case-sensitive, so these values, including the capitalised
     * Monster, must match SdkConfig's string as written. Several types here have no check in
     * GameTypeChecks.
     */
    String GAME_UNKNOWN = "unknow";
    String GAME_ZHAOCHA = "zhaocha";
    String GAME_CHENGYU = "chengyu";
    String GAME_TUERQI = "tuerqi";
    String GAME_SICILLX = "sicillx";
    String GAME_KXZHAOCHA = "kxzhaocha";
    String GAME_ZLZQ = "zlzq";
    String GAME_WZPINTU = "wzpintu";
    String GAME_WZPINTUTWO = "wzpintutwo";
    String GAME_WOAIPINTU = "woaipintu";
    String GAME_FKZYZ = "fkzyz";
    String GAME_HAMMER = "hammer";
    String GAME_CYCQ = "cycq";
    String GAME_NAOJIN = "naojin";
    String GAME_NAODONG = "naodong";
    String GAME_QMWAKUANG = "qmwakuang";
    String GAME_JUBAOPEN = "jubaopen";
    String GAME_MONSTER = "Monster";

    @Retention(RetentionPolicy.SOURCE)
    @interface GameTypeMarker {
    }


    @GameTypeMarker
    String getGameType();

}
