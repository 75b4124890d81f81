/*
 * Tracks whether the app is in the foreground and whether it has gone to the background, using
 * activity lifecycle callbacks, memory-trim callbacks and screen broadcasts. A counter of started
 * activities marks leaving the app when it falls to zero and returning on the next start, and a
 * return also re-allows the banner. Screen-off and a UI-hidden trim both save exit timestamps,
 * start LocalMessageService and report the app as backgrounded. The flags are static, so every
 * instance and every static getter shares them.
 */
package com.game.app.deliver;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.game.app.global.GlobalContext;
import com.game.app.global.GlobalPrefs;
import com.game.app.push.local.LocalMessageService;

import java.util.concurrent.atomic.AtomicInteger;

import video.game.commom.lab.logger.DebugLog;

@Keep
@TargetApi(14)
public class ActivityLifecycle implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String TAG = "ActivityLifecycle";
    /**
     * Counts activities between onActivityStarted and onActivityStopped. The counter belongs to
     * each instance, while the flags it drives are static.
     */
    private AtomicInteger appCount = new AtomicInteger();
    private static boolean isForeground = false;
    private ScreenStateReceiver mBroadcastReceiverImpl;
    private static boolean isRunInBackGround = false;
    private static boolean isAllowBannerShow = false;

    public ActivityLifecycle() {
        // The field is null at construction, so each new instance creates and registers its own
        // receiver on the global context. A failed registration is swallowed and leaves the field
        // set.
        if (mBroadcastReceiverImpl == null){
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_DATE_CHANGED);
            try {
                mBroadcastReceiverImpl = new ScreenStateReceiver();
                GlobalContext.getContext().registerReceiver(mBroadcastReceiverImpl, filter);
            }catch (Exception e){
            }


        }
    }

    /**
     * 返回或者进入应用后，控制应用当前页面banner是否可以显示
     * @return
     */
    public static boolean isAllowBannerShow() {
        return isAllowBannerShow;
    }

    /**
     * 控制应用当前banner是否显示
     */
    public static void setIsAllowBannerShow(boolean allowBannerShow) {
        isAllowBannerShow = allowBannerShow;
    }

    private class ScreenStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (DebugLog.isDebug()){
                DebugLog.d(TAG,"receive " + action);
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏

            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // Screen-off is handled like the UI being hidden, so the timestamps and the
                // background report happen whatever the activities are doing.
                onTrimMemoryForStatistics(TRIM_MEMORY_UI_HIDDEN);//锁屏时立即上报统计数据
                isForeground = false;
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁

            }
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityCreated " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        appCount.incrementAndGet();
        // Only a start that follows leaveApp counts as a return; starts during normal navigation
        // just raise the counter.
        if (isRunInBackGround) {
            back2App(activity);
        }
        isForeground = true;
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityStarted " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        isForeground = true;
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityResumed " + activity.getComponentName());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityPaused " + activity.getComponentName());
        }
        isForeground = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (1), B starts (2), A stops (1), B stops (0), and only this last stop
        // calls leaveApp.
        if (appCount.decrementAndGet() == 0) {
            leaveApp(activity);
        }
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityStopped " + activity.getComponentName());
        }
    }

    private void back2App(Activity activity) {
        isRunInBackGround = false;
        // Returning from the background is the one place here that turns banner display back on;
        // otherwise only setIsAllowBannerShow changes it.
        isAllowBannerShow = true;
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"应用从后台返回");
        }
    }

    private void leaveApp(Activity activity) {
        isRunInBackGround = true;
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"应用置于后台");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onActivityDestroyed " + activity.getComponentName());
        }
    }

    public static boolean isForeground() {
        return isForeground;
    }

    /**
     * Lets other code override the foreground flag; the next lifecycle callback or screen-off can
     * overwrite it again.
     */
    public static void setIsForeground(boolean isForegroundSet) {
        isForeground = isForegroundSet;
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,isForegroundSet?"onActivityResumed":"onActivityPaused");
        }
    }

    public static boolean isRunInBackGround() {
        return isRunInBackGround;
    }


    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            // For this level, onTrimMemoryForStatistics below also calls onAppBackground, so the
            // background report is reached from both places.
            isForeground = false;
            AppLifeStatistics.getInstance().onAppBackground();
        }

        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onTrimMemory " + level);
        }
        onTrimMemoryForStatistics(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onConfigurationChanged ");
        }
    }

    @Override
    public void onLowMemory() {
        if (DebugLog.isDebug()){
            DebugLog.d(TAG,"onLowMemory ");
        }
    }

    /**
     * 对ui-hiden事件下的统计上报来处理
     * @param level
     */
    private void onTrimMemoryForStatistics(int level) {

        if (level == TRIM_MEMORY_UI_HIDDEN){
            // Two keys hold the same moment in different units: a long in milliseconds, and an int
            // in seconds made by dividing by 1000 and truncating, so 1,234,567 ms stores 1234 s.
            GlobalPrefs.getInstance().putLong("bb_last_startup_time", System.currentTimeMillis());
            GlobalPrefs.getInstance().putInt("bb_last_exit_time", (int) (System.currentTimeMillis() / 1000));//记录退到后台时的时间

            //启动本地消息服务
            try {
                // startService can throw IllegalStateException on newer Android when the app is in
                // the background. The exception is ignored so the background report below still
                // runs.
                GlobalContext.getContext().startService(new Intent(GlobalContext.getContext(),LocalMessageService.class));
            }catch (Exception ignore){
            }

            AppLifeStatistics.getInstance().onAppBackground();

        }
    }
}
