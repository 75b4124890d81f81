/*
 * Gives the splash screens their shared behaviour: a white ad container, a main-thread handler
 * whose messages go to the subclass's onHandleMessage, and the one-time move to the game screen.
 * Subclasses call onResourcesChecked to try a splash ad, and then startWelcome to schedule message
 * 16. They also set initConfigureStatus. Both tryEnterMain and closing or skipping the ad lead to
 * the game screen only once the status is Success. An atomic flag makes sure the game screen
 * starts and this screen finishes at most once.
 */
package com.game.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.game.app.MainActivity;
import com.game.app.ad.AdConfigFactory;
import com.game.app.ad.AdSdkManager;
import com.lanveto.ad.ThirdSdkAdAssistant;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The splash screens' common part: a splash ad while it waits, the timer that ends the wait
 * (message 16), and entering the game screen once the game package is ready, at most once.
 */
public abstract class BaseWelcomeActivity extends FragmentActivity implements ThirdSdkAdAssistant.SdkSplashADListener {

    protected static final int MSG_ENTER_MAIN = 16;
    /**
     * The wait before message 16 when no ad is shown is 2000 ms; it is 5000 ms when one is.
     */
    private static final long WAIT_MS = 2000;
    private static final long AD_WAIT_MS = 5000;

    protected final String TAG = getClass().getSimpleName();
    /**
     * The handler is bound to the main looper, so onHandleMessage always runs on the UI thread.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onHandleMessage(msg);
        }
    };
    protected final AtomicBoolean enterMainState = new AtomicBoolean(false);
    protected volatile InitConfigureStatus initConfigureStatus = InitConfigureStatus.Idle;
    protected volatile boolean isShowAd;
    /** The welcome type: 1 a start, 2 a return. */
    protected int statsSession = 1;
    private FrameLayout adContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adContainer = new FrameLayout(this);
        adContainer.setBackgroundColor(0xFFFFFFFF);
        setContentView(adContainer);
    }

    /** This screen's messages (16: enter the game screen). */
    public void onHandleMessage(Message msg) {
    }

    /** Shows the splash ad, when a network has one. */
    protected void onResourcesChecked() {
        // The same 5000 ms is given to the ad SDK. The returned flag decides how long startWelcome
        // waits.
        isShowAd = AdSdkManager.getInstance().showSplash(this, adContainer, null, null,
                AdConfigFactory.buildTopOnSplashConfig(), AD_WAIT_MS, this);
    }

    /** Starts the wait; message 16 ends it. */
    protected void startWelcome() {
        // The delay is fixed when this runs, so an ad that shows up later does not lengthen a wait
        // that is already scheduled.
        handler.sendEmptyMessageDelayed(MSG_ENTER_MAIN, isShowAd ? AD_WAIT_MS : WAIT_MS);
    }

    protected void cancelPending() {
        // Removes every pending message and callback, message 16 included.
        handler.removeCallbacksAndMessages(null);
    }

    /** Enters the game screen once the package is ready; false while it is not. */
    protected boolean tryEnterMain() {
        // Returning false lets the caller try again once the set-up reports Success.
        if (initConfigureStatus != InitConfigureStatus.Success) {
            return false;
        }
        // Only the first call to get here starts the game screen; later ones just return true.
        if (enterMainState.compareAndSet(false, true)) {
            cancelPending();
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        return true;
    }

    protected void enterMainActivity() {
        tryEnterMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops message 16 from arriving after the screen is gone.
        cancelPending();
    }

    public void onAdClosed() {
        enterMainActivity();
    }

    @Override
    public void onADPresent() {
        isShowAd = true;
    }

    @Override
    public void onNoAD(int errorCode, String errorMsg) {
        isShowAd = false;
    }

    @Override
    public void onADDismissed() {
        // Dismissing the ad leads to the game screen only when the package is ready; otherwise the
        // pending message 16 or the subclass must try again.
        onAdClosed();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
    }

    @Override
    public void onADClicked(boolean toJump) {
    }

    @Override
    public void onADExposure(Map<String, String> params) {
    }

    @Override
    public void onSkippedAd() {
        onAdClosed();
    }

    /** Puts a splash ad that comes as a fragment into the ad container. */
    @Override
    public boolean getFragmentCommit(Fragment fragment) {
        if (isFinishing()) {
            return false;
        }
        // A fragment transaction needs a container id, so one is created the first time and reused
        // after that.
        if (adContainer.getId() == View.NO_ID) {
            adContainer.setId(View.generateViewId());
        }
        // Allowing state loss keeps the commit from throwing when the activity's state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().replace(adContainer.getId(), fragment).commitAllowingStateLoss();
        return true;
    }
}
