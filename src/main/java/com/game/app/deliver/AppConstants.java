/*
 * Shared keys, codes and time intervals for the main app, held as constants on an interface so
 * implementing classes can read them without qualification.
 */
package com.game.app.deliver;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * App主程序中使用的常量
 */

public interface AppConstants {

    /**
     * SOURCE retention keeps these annotations out of the class files, so they can only mark code
     * for tools that read the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorCodeDef {

    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ValueDef{

    }

    String VIDEO_ID_KEY = "videoId";
    String MEDIA_ID_KEY = "mediaId";
    String MEDIA_TYPE_KEY = "mediaType";
    String CARD_TYPE_KEY = "cardType";
    String WELCOME_START_TYPE = "welcome_start_type";

    int CODE_NONE = 0;
    int ERROR_CODE_NEG_456 = -456;
    int ERROR_CODE_NEG_457 = -457;
    int ERROR_CODE_NEG_458 = -458;
    int ERROR_CODE_NEG_459 = -459;
    int OPTION_1 = 1;
    int OPTION_2 = 2;
    int OPTION_3 = 3;
    int OPTION_4 = 4;
    int OPTION_5 = 5;
    int OPTION_6 = 6;
    int OPTION_7 = 7;
    int OPTION_8 = 8;
    int OPTION_9 = 9;
    int FLAG_1 = 1;
    int FLAG_2 = 2;

    /**
     * Values are in milliseconds: 3,600,000, 600,000 and 36,000,000, the last being ten times the
     * one-hour interval.
     */
    long INTERVAL_ONE_HOUR = 60 * 60 * 1000L;
    long INTERVAL_TEN_MINUTES = 10 * 60 * 1000L;
    long INTERVAL_TEN_HOURS = 10 * 3600 * 1000L;
}
