/*
 * Shows the first-run user-agreement dialog and opens the protocol web pages it links to.
 * showProtocolDialog shows the dialog only while the stored "user_protocol_show_new" flag is
 * false. It reports the user's choice to the caller's Handler as MSG_AGREE or MSG_DISAGREE. The
 * two link buttons in the dialog call openProtocolPage, which picks a configured URL and title
 * from the event type and opens a web page for them. Each step is also sent to StatsReporter under
 * an action code from 1 to 5.
 */
package com.game.app.views;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.pelteno.prompt.PromptDialogHelper;
import com.game.app.R;
import com.game.app.deliver.StatsReporter;
import com.game.app.event.OpenWebViewEvent;
import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.webview.WebViewLauncher;

import commondialog.CommonDialogFragment;
import commondialog.CommonDialogFragment.CommonDialogBuilder;

import core.PrefsStore;

import video.game.commom.lab.logger.DebugLog;
import video.game.commom.lab.system.CommonUtils;
import video.game.commom.lab.system.SystemProperty;

public class ProtocolDialogHelper {

    /**
     * What arrives as the Handler's message what when the user agrees; MSG_DISAGREE is sent on
     * refusal.
     */
    public static final int MSG_AGREE = 98765;//同意用户协议

    public static final int MSG_DISAGREE = 98766;//不同意用户协议

    /**
     * Set to true when either protocol link in the dialog is tapped; nothing here resets it.
     */
    public static boolean protocolClicked = false;

    public static boolean showProtocolDialog(final FragmentActivity activity,final Handler handler) {
        boolean isShowed = false;
        // The dialog is skipped once "user_protocol_show_new" is true, and only the agree path
        // sets it, so after a refusal the next call shows the dialog again.
        if (!PrefsStore.getInstance().getBoolean("user_protocol_show_new", false)) {
            CommonDialogBuilder dialogBuilder=new CommonDialogBuilder(activity.getSupportFragmentManager());
            // Dialog width is 75% of screen width; on a 1080-pixel screen that is 810 pixels.
            int width= (int) (SystemProperty.getScreenWidth(GlobalContext.getAppContext()) * 0.75f);
            CommonDialogFragment protocolDialog=dialogBuilder.setLayoutId(R.layout.bb_permission_guide_tips_new)
                    .setWidth(width).setDimAmount(0.6f).setCancelable(false).setAnimStyle(R.style.dialog_enter_exit_anim)
                    .setClickViewIds(R.id.tv_btn,
                        R.id.tv_cancel,
                        R.id.tv_msg_btn,
                        R.id.tv_msg_btn_2)
                    .setOnViewClickListener((dialogHolder, view, dialog) -> {
                        // Only clicks on the four ids registered with setClickViewIds reach this
                        // listener; each branch matches one of them.
                        if(view.getId()==R.id.tv_btn){
                            //同意用户协议
                            StatsReporter.track("tga_ysxy_agree");
                            // Starts the IP request only after consent is given.
                            CommonUtils.executeRequestIpInThread(null);
                            dialog.dismissAllowingStateLoss();
                            StatsReporter.getInstance().reportProtocolAction(2);
                            // Both flags are written before the Handler is told, so any code that
                            // runs on MSG_AGREE already sees the agreed state.
                            PrefsStore.getInstance().putBoolean("user_protocol_agree", true);
                            PrefsStore.getInstance().putBoolean("user_protocol_show_new", true);
                            handler.sendEmptyMessage(MSG_AGREE);
                        }
                        if(view.getId()==R.id.tv_cancel){
                            //不同意用户协议
                            StatsReporter.track("tga_ysxy_disagree");
                            // Refusal dismisses the dialog but stores no flag; the Handler decides
                            // what follows.
                            dialog.dismissAllowingStateLoss();
                            StatsReporter.getInstance().reportProtocolAction(3);
                            handler.sendEmptyMessage(MSG_DISAGREE);
                        }
                        if(view.getId()==R.id.tv_msg_btn){
                            // Link taps leave the dialog open, so the user can read a page and
                            // come back to choose.
                            protocolClicked = true;
                            //隐私政策Url
                            openProtocolPage(activity, new OpenWebViewEvent(OpenWebViewEvent.EventType.PRIVACY));
                            StatsReporter.getInstance().reportProtocolAction(4);
                        }
                        if(view.getId()==R.id.tv_msg_btn_2){
                            protocolClicked = true;
                            //用户协议Url
                            openProtocolPage(activity, new OpenWebViewEvent(OpenWebViewEvent.EventType.SERVICE));
                            StatsReporter.getInstance().reportProtocolAction(5);

                        }
                    }).setOnDismissListener((dialog) -> {

            }).setOnKeyListener((dialog, keyCode, event) -> {
                // The dialog is built as not cancelable, and this returns true only for the first
                // back press (repeat count 0).
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }).build();

            protocolDialog.showDialog();
            isShowed = true;
            // Action 1 records that the dialog was shown; 2 to 5 record agree, disagree, privacy
            // link and service link.
            StatsReporter.getInstance().reportProtocolAction(1);
        }
        // True only when the dialog was shown by this call; false means the user already agreed.
        return isShowed;
    }

    /**
     * 打开协议页面
     *
     * @param activity
     * @param event
     */
    public static void openProtocolPage(Activity activity, OpenWebViewEvent event) {
        // Both stay null unless event.type is SERVICE, PRIVACY or ABOUT, and any other type opens
        // nothing.
        String title = null;
        String url = null;

        // 服务协议
        if (event.type == OpenWebViewEvent.EventType.SERVICE) {
            // The stored URL is used, with a built-in default when the key is absent; an empty
            // value ends the call early.
            url = GlobalPrefs.getInstance().getString("bb_protocol_service", "https://protocol.example/doc/service");
            if (TextUtils.isEmpty(url)) {
                if (DebugLog.isDebug()) {
                    // The empty-URL prompt appears only in debug builds; release builds return
                    // without any message.
                    PromptDialogHelper.getInstance().show(GlobalContext.getAppContext(), "云配url is null");
                }
                return;
            }
            title = GlobalContext.getAppContext().getResources().getString(R.string.kg_user_register_protocol_title);
        }

        // 隐私政策
        if (event.type == OpenWebViewEvent.EventType.PRIVACY) {
            url = GlobalPrefs.getInstance().getString("bb_protocol_policy", "https://protocol.example/doc/policy");
            if (TextUtils.isEmpty(url)) {
                if (DebugLog.isDebug()) {
                    PromptDialogHelper.getInstance().show(GlobalContext.getAppContext(), "云配url is null");
                }
                return;
            }
            title = GlobalContext.getAppContext().getResources().getString(R.string.kg_user_register_privacy_title);
        }

        // 关于我们
        if (event.type == OpenWebViewEvent.EventType.ABOUT) {
            // Unlike service and privacy, the about page has an empty default, so nothing opens
            // unless a URL is configured.
            url = GlobalPrefs.getInstance().getString("bb_protocol_aboutus", "");
            if (TextUtils.isEmpty(url)) {
                if (DebugLog.isDebug()) {
                    PromptDialogHelper.getInstance().show(GlobalContext.getAppContext(), "云配url is null");
                }
                return;
            }
            title = GlobalContext.getAppContext().getResources().getString(R.string.kg_user_register_privacy_about);
        }

        // This guard also catches the null url left by an unmatched event type.
        if (!TextUtils.isEmpty(url)) {
            new WebViewLauncher.WebViewBuilder(activity)
                    .setUrl(url)
                    .setTitle(title)
                    .build()
                    .open();
        }
    }
}
