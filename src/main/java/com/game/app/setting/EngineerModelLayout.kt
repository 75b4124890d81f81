/*
 * A LinearLayout settings panel that inflates its own layout, routes every button click to onClick
 * and every switch change to toggleToOn/toggleToOff, and fills text views with channel ids, plugin
 * version, ad handler names, device ids and signing digests. The toggle handlers write the same
 * BooleanPrefs or GlobalPrefs keys that init reads to set the starting switch positions, and they
 * also set the runtime EnvFlags and logging switches. Clicks copy shown text to the clipboard,
 * request a reward ad, open web pages, or randomize or restore the device UDID. The udid getter
 * labels that UDID by comparing it with a backup kept in BooleanPrefs. A download listener
 * registered at the end of init writes progress into one text view until onDetachedFromWindow
 * removes it.
 */
package com.game.app.setting

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.collect.yuanbao.line.R as YuanbaoR
import com.pelteno.prompt.PromptDialogHelper
import com.pelteno.view.SwitchView
import com.game.app.R
import com.game.app.ad.AdSdkManager
import com.game.app.ad.outer.BbAdParamsObj
import com.game.app.ad.outer.RewardVideoAdManager
import com.game.app.global.Global
import com.game.app.global.GlobalPrefs
import com.game.app.util.ChannelUtils
import com.game.app.util.ShareUtils
import com.game.app.webview.WebViewLauncher
import com.umeng.commonsdk.UMConfigure
import cache.CacheConfig
import cache.DownloadEventBus
import crash.CrashReportSwitch
import core.AppContext
import common.BooleanPrefs
import core.DeviceInfo
import cache.StoragePaths
import env.EnvFlags
import util.AppLogger
import download.DownloadItem
import download.DownloadListener
import org.json.JSONObject
import video.game.commom.lab.logger.DebugLog
import video.game.commom.lab.system.CommonUtils
import java.io.File

class EngineerModelLayout(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs),
        View.OnClickListener, SwitchView.OnStateChangedListener {

    /**
     * Every callback overwrites the same text view, so it shows only the latest event; onCancel
     * writes nothing, so the previous text stays after a cancel.
     */
    private val downloadListener = object : DownloadListener {
        override fun onWaiting(downloadItem: DownloadItem?) {
            findViewById<TextView>(R.id.id_setting_downloadInfo).setText("等待中")
        }

        override fun onStart(downloadItem: DownloadItem?) {
            findViewById<TextView>(R.id.id_setting_downloadInfo).setText("开始")
        }

        override fun onDownloading(downloadItem: DownloadItem?, bytesRead: Long, contentLength: Long) {
            // The percent uses Long integer math, multiplying before dividing so small fractions
            // are not lost, e.g. 512 of 2048 bytes gives 100*512/2048 = 25.
            findViewById<TextView>(R.id.id_setting_downloadInfo).setText("下载中 (" + (100 * bytesRead / contentLength) + ")%")
        }

        override fun onCancel(downloadItem: DownloadItem?) {

        }

        override fun onError(downloadItem: DownloadItem?, errorCode: Int) {
            findViewById<TextView>(R.id.id_setting_downloadInfo).setText("下载出错 $errorCode")
        }

        override fun onFinish(downloadItem: DownloadItem?) {
            findViewById<TextView>(R.id.id_setting_downloadInfo).setText("下载完成")
        }
    }

    init {
        // With a null root the layout's own root layout params are dropped; the inflated tree
        // becomes this layout's child, so the findViewById calls below find views inside it.
        val view = LayoutInflater.from(context).inflate(R.layout.enigneer_model_layout, null)
        addView(view)

        findViewById<TextView>(R.id.id_setting_umeng).setOnClickListener(this)
        findViewById<TextView>(R.id.id_setting_umeng_test).setOnClickListener(this)
        findViewById<TextView>(R.id.id_setting_reward).setOnClickListener(this)
        findViewById<SwitchView>(R.id.switch_https).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.switch_debug).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.switch_encryption).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.switch_global).setOnStateChangedListener(this)
        findViewById<SwitchView>(R.id.switch_test_env).setOnStateChangedListener(this)
        findViewById<Button>(R.id.id_setting_lottery).setOnClickListener(this)
        findViewById<Button>(R.id.id_setting_wallet).setOnClickListener(this)
        findViewById<Button>(R.id.id_setting_wx_wallet).setOnClickListener(this)
        findViewById<TextView>(R.id.md5_txt).setOnClickListener(this)
        findViewById<SwitchView>(R.id.switch_jump_reward).setOnStateChangedListener(this)
        findViewById<TextView>(R.id.reset_uuid_tx).setOnClickListener(this)
        findViewById<TextView>(R.id.revert_uuid_tx).setOnClickListener(this)
        findViewById<TextView>(R.id.deviceid_txt).setOnClickListener(this)

        // Each switch starts from the key its toggle handlers write, so the panel shows the stored
        // state whenever it is built.
        findViewById<SwitchView>(R.id.switch_https).setOpened(BooleanPrefs.getInstance().getBoolean("kg_not_use_https", false))
        findViewById<SwitchView>(R.id.switch_debug).setOpened(BooleanPrefs.getInstance().getBoolean("debug_mode", false))
        findViewById<SwitchView>(R.id.switch_encryption).setOpened(BooleanPrefs.getInstance().getBoolean("Net_encryption_toggle", false))
        findViewById<SwitchView>(R.id.switch_test_env).setOpened(BooleanPrefs.getInstance().getBoolean("test_env_switch", false))
        // switch_global is on when the stored string is empty or absent (the default is ""), which
        // is the value toggleToOn writes for it.
        findViewById<SwitchView>(R.id.switch_global).setOpened(TextUtils.isEmpty(GlobalPrefs.getInstance().getString("bobo_game_reward_video_ad", "")))
        // The toggle handlers for this switch set only EnvFlags and write no preference, so this
        // starting state comes from whatever last stored test_jump_reward.
        findViewById<SwitchView>(R.id.switch_jump_reward).setOpened(BooleanPrefs.getInstance().getBoolean("test_jump_reward", false))


        val basePath = StoragePaths.getBasePath()
        // The path is built by plain string concatenation, so it lies inside the base directory
        // only if getBasePath ends with a separator; the file is only used for its path text here.
        val file = File(basePath + "channel.data")


        val channelInfo = " pcid : " + ChannelUtils.getPcid(context) + " \n  pcid2 : " + ChannelUtils.getPcid2(context) +
                " \n  pcid for sdcard : " + ChannelUtils.getPcidForSdcard(context) + " \n  sdcard : " + file.path + " \n  px : " + DeviceInfo.getPx() + " \n\n\n"

        // The plugin version looked up under the key "cha" is appended below the channel lines,
        // followed by the ad handler names.
        val gamePlugin = CacheConfig.getInstance().getVersion("cha")

        findViewById<TextView>(R.id.id_setting_sdkversion).setText(
            channelInfo +
                    "gamePlugin : $gamePlugin \n\n" +
                    AdSdkManager.getInstance().handlerNames
        )

        findViewById<TextView>(R.id.deviceid_txt).setText(this.udid)
        // The signature and all three digests come from the global context's package, not from
        // this view's context.
        val signature: String = CommonUtils.getSignature(Global.getGlobalContext(), Global.getGlobalContext().packageName)
        findViewById<TextView>(R.id.md5_txt).setText("${Global.getGlobalContext().packageName} \n" +
                "MD5 : \n$signature \n" +
                "SHA1 : \n${CommonUtils.getSHA1(Global.getGlobalContext())} \n" +
                "SHA256 : \n${CommonUtils.getSHA256(Global.getGlobalContext())}")
        // The listener stays on the shared bus from construction until the first detach, when
        // onDetachedFromWindow unregisters it.
        DownloadEventBus.getInstance().register(downloadListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        DownloadEventBus.getInstance().unregister(downloadListener)
    }


    /**
     * Picks the label by comparing the current UDID with the stored backup: no backup gives a
     * plain label, equal to the backup gives the original label, and any other value gives the
     * random label, then the IMEI and OAID lines are appended.
     */
    private val udid: String
        get() {
            val backup = BooleanPrefs.getInstance().getString("engineer_mode_back_up_uuid", null)
            var ret: String
            ret = if (TextUtils.isEmpty(backup)) {
                "设备UDID : ${DeviceInfo.getUdid(context)}"
            } else if (DeviceInfo.getUdid(context) == backup) {
                "设备UDID（原始）: ${DeviceInfo.getUdid(context)}"
            } else {
                "设备UDID（随机）: ${DeviceInfo.getUdid(context)}"
            }
            ret += " \n IMEI : ${DeviceInfo.getAndroidDeviceId(context)}"
            ret += " \n OAID : ${DeviceInfo.getOaid()}"
            return ret
        }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            YuanbaoR.id.id_setting_umeng -> {
                // Throws straight out of the click handler whenever this view is tapped.
                throw IllegalStateException("only test for umeng")
            }
            YuanbaoR.id.id_setting_umeng_test -> {
                try {
                    // Index 0 and index 1 of the returned array are stored as device_id and mac;
                    // any exception, such as a missing element, is only printed, so nothing is
                    // copied and no prompt is shown.
                    val deviceInfo = UMConfigure.getTestDeviceInfo(Global.getGlobalContext())

                    val info = JSONObject()
                    info.put("device_id", deviceInfo.get(0))
                    info.put("mac", deviceInfo.get(1))

                    CommonUtils.copyWordsToClipboard(context, info.toString())
                    PromptDialogHelper.getInstance().show(Global.getGlobalContext(), "复制成功,可以去粘贴了")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            YuanbaoR.id.id_setting_reward -> {
                // Empty or non-numeric input asks for no ad; the cast below requires the hosting
                // context to be an Activity.
                val showId = findViewById<EditText>(R.id.enginnner_reward_show_edittxt).getText().toString().toIntOrNull() ?: return
                val bbAdParamsObj = BbAdParamsObj(showId, BbAdParamsObj.ParamsAdType_FullScreen)
                val rewardVideoAdManager = RewardVideoAdManager.getInstance()
                rewardVideoAdManager.requestRewardVideoAd(context as Activity, bbAdParamsObj, null)
            }

            YuanbaoR.id.reset_uuid_tx -> {
                // The backup key is left unchanged here, so once a backup exists the udid getter
                // labels the new value as random.
                DeviceInfo.randomizeUdid(context)
                findViewById<TextView>(R.id.deviceid_txt).setText("设备UDID（随机）: ${DeviceInfo.getUdid(context)}")
            }
            YuanbaoR.id.revert_uuid_tx -> {
                DeviceInfo.revertUdid()
                findViewById<TextView>(R.id.deviceid_txt).setText("设备UDID（原始）: ${DeviceInfo.getUdid(context)}")
                // Storing the restored UDID as the backup makes later udid reads match it and show
                // the original label.
                BooleanPrefs.getInstance().putString("engineer_mode_back_up_uuid", DeviceInfo.getUdid(context))
            }
            YuanbaoR.id.deviceid_txt -> {
                // Copies the whole displayed text, including the label prefix and the IMEI and
                // OAID lines when the text came from the udid getter.
                CommonUtils.copyWordsToClipboard(context, findViewById<TextView>(R.id.deviceid_txt).getText().toString())
                PromptDialogHelper.getInstance().show(context, "复制成功,可以去粘贴了")
            }
            YuanbaoR.id.md5_txt -> {
                CommonUtils.copyWordsToClipboard(context, findViewById<TextView>(R.id.md5_txt).getText().toString())
                PromptDialogHelper.getInstance().show(context, "复制成功,可以去粘贴了")
            }
            YuanbaoR.id.id_setting_lottery -> {
                // Each web entry casts the context to Activity and opens a page that cannot be
                // closed, with mode 0.
                WebViewLauncher.WebViewBuilder(context as Activity)
                        .setUrl("http://203.0.113.10:8888/game/pintu/turntablev2.html")
                        .setCloseable(false).setMode(0).build().open()
            }
            YuanbaoR.id.id_setting_wallet -> {
                WebViewLauncher.WebViewBuilder(context as Activity)
                        .setUrl("http://203.0.113.10:8888/game/pintu/wallet.html")
                        .setCloseable(false).setMode(0).build().open()
            }
            YuanbaoR.id.id_setting_wx_wallet -> {
                WebViewLauncher.WebViewBuilder(context as Activity)
                        .setUrl("http://203.0.113.10:8888/game/zlzq/withdraw/index.html")
                        .setCloseable(false).setMode(0).build().open()
                // The feedback call runs right after the web view is opened, in the same click.
                ShareUtils.sendFeedback(context)
            }
        }
    }

    /**
     * The switch is set off first, then at most one of the separate id checks matches, since a
     * view has a single id.
     */
    override fun toggleToOff(switchView: View?) {
        if (switchView is SwitchView) {
            switchView.setOpened(false)
            if (switchView.getId() == YuanbaoR.id.switch_https) {
                BooleanPrefs.getInstance().putBoolean("kg_not_use_https", false)
                EnvFlags.setNotUseHttps(false)
            }
            if (switchView.getId() == YuanbaoR.id.switch_encryption) {
                BooleanPrefs.getInstance().putBoolean("Net_encryption_toggle", false)
                EnvFlags.setNetEncryption(false)
            }
            if (switchView.getId() == YuanbaoR.id.switch_debug) {
                BooleanPrefs.getInstance().putBoolean("debug_mode", false)
                EnvFlags.setDebugMode(false)
                // Turning debug off also turns off DebugLog, AppLogger and crash reporting
                // together with the stored flag.
                DebugLog.setIsDebug(false)
                AppLogger.setEnabled(false)
                CrashReportSwitch.setEnabled(false)
            }
            if (switchView.getId() == YuanbaoR.id.switch_test_env) {
                BooleanPrefs.getInstance().putBoolean("test_env_switch", false)
                EnvFlags.setTestEnv(false)
            }
            if (switchView.getId() == YuanbaoR.id.switch_jump_reward) {
                EnvFlags.setJumpReward(false)
            }
            // Every switch except switch_global gets the closed prompt; for switch_global the else
            // branch's test is true, so it gets the restart prompt, and no stored value changes
            // for it here.
            if (switchView.getId() != YuanbaoR.id.switch_global) {
                PromptDialogHelper.getInstance().show(AppContext.getContext(), "已关闭")
            } else if (switchView.getId() != YuanbaoR.id.switch_debug) {
                PromptDialogHelper.getInstance().show(AppContext.getContext(), "重启app生效")
            }
        }
    }

    /**
     * Mirrors toggleToOff with true values: the switch is opened, then the matching branch writes
     * the preference and runtime flags.
     */
    override fun toggleToOn(switchView: View?) {
        if (switchView is SwitchView) {
            switchView.setOpened(true)
            if (switchView.getId() == YuanbaoR.id.switch_https) {
                BooleanPrefs.getInstance().putBoolean("kg_not_use_https", true)
                EnvFlags.setNotUseHttps(true)
            }
            if (switchView.getId() == YuanbaoR.id.switch_encryption) {
                BooleanPrefs.getInstance().putBoolean("Net_encryption_toggle", true)
                EnvFlags.setNetEncryption(true)
            }
            if (switchView.getId() == YuanbaoR.id.switch_debug) {
                // Debug mode turns the stored flag, EnvFlags, DebugLog, AppLogger and crash
                // reporting on together.
                BooleanPrefs.getInstance().putBoolean("debug_mode", true)
                EnvFlags.setDebugMode(true)
                DebugLog.setIsDebug(true)
                AppLogger.setEnabled(true)
                CrashReportSwitch.setEnabled(true)
            }
            if (switchView.getId() == YuanbaoR.id.switch_test_env) {
                BooleanPrefs.getInstance().putBoolean("test_env_switch", true)
                EnvFlags.setTestEnv(true)
            }
            if (switchView.getId() == YuanbaoR.id.switch_jump_reward) {
                EnvFlags.setJumpReward(true)
            }
            if (switchView.getId() == YuanbaoR.id.switch_global) {
                // Writing an empty string makes init show this switch as on next time; the prompt
                // says the change applies only to the current launch.
                GlobalPrefs.getInstance().putString("bobo_game_reward_video_ad", "")
                PromptDialogHelper.getInstance().show(AppContext.getContext(), "注意：仅对本次启动生效")
            } else if (switchView.getId() != YuanbaoR.id.switch_debug) {
                PromptDialogHelper.getInstance().show(AppContext.getContext(), "重启app生效")
            }
        }
    }
}
