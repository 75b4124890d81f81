/*
 * Hosts one fragment chosen by an int code. startPage puts the code under "who" in the extras and
 * starts this activity. onCreate maps the code to the settings, feedback or user fragment and
 * places it in the content frame.
 */
package com.game.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.game.app.setting.SettingFragment;
import com.game.app.setting.FeedbackFragment;
import com.game.app.user.UserFragment;

import tracker.PageTracker;

import video.game.commom.lab.utils.IntentUtils;

public class SimpleFragmentActivity extends AppCompatActivity {
    /**
     * Page codes for startPage. Any other value leaves the activity without a fragment.
     */
    public static final int WHO_SETTING = 0x00000001;
    public static final int WHO_FEEDBACK = 0x00000002;
    public static final int WHO_USER = 0x00000003;
    private static final String KEY_WHO = "who";//标识key

    private static final String KEY_WHO_FRAGMENT = "who_fragment";//fragment key
    /**
     * A null args is replaced with a new Bundle. A caller's Bundle gets "who" written into it.
     */
    public static void startPage(Context context, int who,Bundle args){
        if(args == null) {
            args = new Bundle();
        }
        args.putInt(KEY_WHO,who);
        Intent pageIntent = new Intent(context,SimpleFragmentActivity.class);
        pageIntent.putExtras(args);
        IntentUtils.safeStartActivity(context,pageIntent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after a recreation the fragment manager restores the fragment
        // tagged who_fragment, so it is not replaced with a new instance.
        if(savedInstanceState == null) {
            Bundle args = getIntent().getExtras();
            if(args == null) {
                // With no extras the activity stays empty.
                return;
            }

            if(args.getInt(KEY_WHO) == WHO_SETTING) {
                getSupportActionBar().setTitle(R.string.setting);
                // commitAllowingStateLoss does not throw if the state was already saved, but the
                // transaction may then be lost.
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content,new SettingFragment(),KEY_WHO_FRAGMENT).commitAllowingStateLoss();
            }

            if(args.getInt(KEY_WHO) == WHO_FEEDBACK) {
                getSupportActionBar().setTitle(R.string.feedback);
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content,new FeedbackFragment(),KEY_WHO_FRAGMENT).commitAllowingStateLoss();
            }

            if(args.getInt(KEY_WHO) == WHO_USER) {
                // The user page hides the action bar instead of setting a title, and it reports
                // the page to PageTracker.
                getSupportActionBar().hide();
                PageTracker.trackPage("",this);
                getSupportFragmentManager().beginTransaction().replace(android.R.id.content,new UserFragment(),KEY_WHO_FRAGMENT).commitAllowingStateLoss();
            }

        }
    }
}
