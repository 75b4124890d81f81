/*
 * Splash screen variant that skips resource setup: it marks configuration as done, reports the
 * enter stage under stats session 2 and starts the welcome flow. It then enters the main screen on
 * MSG_ENTER_MAIN, or when a showing ad is closed.
 */
package com.game.app.splash;

import android.os.Bundle;
import android.os.Message;

import com.game.app.deliver.StatsReporter;

import video.game.commom.lab.logger.DebugLog;

public class AdWelcomeActivity extends BaseWelcomeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statsSession = 2;
        initConfigureStatus = InitConfigureStatus.Success;
        onResourcesChecked();
        StatsReporter.onLaunchStage(statsSession, WelcomeActivity.STAGE_ENTER);
        startWelcome();
    }

    @Override
    public void onHandleMessage(Message msg) {
        switch (msg.what) {
            case MSG_ENTER_MAIN:
                enterMainActivity();
                break;
        }
    }

    @Override
    protected void enterMainActivity() {
        DebugLog.e(TAG, "ad enterMainActivity : " + enterMainState.get() + " gameLoad : " +
                initConfigureStatus + " isShowAd : " + isShowAd);
        // When the main screen cannot be entered, the splash closes without a transition
        // animation.
        if (!tryEnterMain()) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onAdClosed() {
        // The flag makes only the first close of a shown ad trigger entry.
        if (isShowAd) {
            isShowAd = false;
            enterMainActivity();
        }
    }
}
