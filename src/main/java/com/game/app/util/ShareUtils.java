/*
 * Builds and sends share text and feedback email through chooser and email intents. shareApp reads
 * three stored share strings and passes them to shareText, which joins them into one plain-text
 * body. sendFeedback mails a one-line device summary made by buildFeedbackInfo. Both paths show
 * the app_not_install prompt when no activity could be started.
 */
package com.game.app.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.R;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;

import analytics.Analytics;
import core.DeviceInfo;
import core.PrefsStore;

import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.utils.IntentUtils;

/**
 * 分享工具类
 *
 */
public class ShareUtils {

    /**
     * 分享应用
     * @param context
     */
    public static void shareApp(Context context){
        // Title, description and link come from GlobalPrefs with "" as the fallback, so a missing
        // key gives an empty part, and shareText skips empty parts.
        String shareTitle = GlobalPrefs.getInstance().getString("bb_share_title", "");
        String shareMsg = GlobalPrefs.getInstance().getString("bb_share_des", "");
        String shareUrl = GlobalPrefs.getInstance().getString("bb_share_url", "");

        shareText(context, shareTitle, shareMsg, shareUrl);
    }


    public static void shareText(Context context, String title, String msg, String url) {
        // The share is counted before anything is built, so it is counted even when no app can
        // take the intent.
        Analytics.getInstance().onShare();

        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("text/plain");
        StringBuilder sb = new StringBuilder();
        // The title is always written first; message and link are each added on their own line
        // only if non-empty, so title "A", msg "" and url "u" give "A\nu".
        sb.append(title);
        if (!TextUtils.isEmpty(msg)) {
            sb.append("\n");
            sb.append(msg);
        }
        if (!TextUtils.isEmpty(url)) {
            sb.append("\n");
            sb.append(url);
        }
        intent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        // The intent is wrapped in a chooser so the user picks the target app; the returned flag
        // tells whether an activity was started.
        boolean availableActivity = IntentUtils
                .safeStartActivity(context, Intent.createChooser(intent, context.getString(R.string.share_choice)));
        if (!availableActivity) {
            PromptDialogHelper.getInstance().show(context, context.getString(R.string.app_not_install));
        }
    }


    /**
     * 意见反馈
     * @param context
     */
    public static void sendFeedback(Context context) {
        final String sendToMail = "feedback@mail.example";
        String feedContentDesc = "反馈内容：\n";
        // The body is the device summary from buildFeedbackInfo.
        String body = buildFeedbackInfo();
        boolean success = CommonUtils.sendEmailTo(context, sendToMail, body, feedContentDesc);
        if (!success) {
            // This prompt is shown through the application context, not the caller's context.
            PromptDialogHelper.getInstance().show(GlobalContext.getAppContext(), context.getString(R.string.app_not_install));
        }
    }


    /**
     * 构造邮件内容
     */
    public static String buildFeedbackInfo() {
        // Joins app name, version name, device model, device id and the stored "sendtgaid" value
        // (fallback "") with " + " between each, giving five fields in a fixed order.
        return CommonUtils.getAppName(GlobalContext.getAppContext()) +
                " + " +
                CommonUtils.getAppVersionName(GlobalContext.getAppContext()) +
                " + " +
                DeviceInfo.getDeviceModel() +
                " + " +
                DeviceInfo.getDeviceId(GlobalContext.getAppContext()) +
                " + " +
                PrefsStore.getInstance().getString("sendtgaid", "");
    }
}
