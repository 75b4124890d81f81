/*
 * Shows an app-served reward ad as a full-screen page built in code: a black vertical layout with
 * the ad's text, an Open button and a Close button. showVideo passes the record through the static
 * pending field, because the Intent carries none, and onCreate takes it from there. Each stage is
 * reported to RewardVideoAdManager's sdkAdListener with null ad arguments. Show and expose are
 * reported once the page is built. A click is reported before the landing handler runs. Reward,
 * completion and close are reported when the page is destroyed.
 */
package com.game.app.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.ad.AdClickHandler;
import com.game.app.ad.outer.RewardVideoAdManager;

/**
 * Plays the app's own ("api") reward ad: the ad's content with a button to its landing page and a
 * close button that counts as watched. Its events go to the reward manager's listener.
 */
public class AdRewardVideoActivity extends Activity {

    /**
     * Set by showVideo and cleared by the next onCreate; a second showVideo before that onCreate
     * overwrites it, so the last record wins.
     */
    private static AdRecord pending;
    private AdRecord record;

    /** Opens the player for the record; false when there is nothing to play. */
    public static boolean showVideo(Activity activity, AdRecord adRecord) {
        if (activity == null || adRecord == null || adRecord.getBbAdApi() == null) {
            return false;
        }
        pending = adRecord;
        activity.startActivity(new Intent(activity, AdRewardVideoActivity.class));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taking and clearing pending means a recreated instance finds null and finishes at once,
        // and record stays null so onDestroy reports nothing.
        record = pending;
        pending = null;
        if (record == null) {
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        TextView content = new TextView(this);
        content.setTextColor(Color.WHITE);
        // String.valueOf shows the text "null" when the record has no description.
        content.setText(String.valueOf(record.getDesc()));
        layout.addView(content);
        Button open = new Button(this);
        open.setText("Open");
        open.setOnClickListener(v -> {
            RewardVideoAdManager.getInstance().sdkAdListener.onADClick(null);
            AdClickHandler.handleAdClick(v, this, record, 0);
        });
        layout.addView(open);
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
        RewardVideoAdManager.getInstance().sdkAdListener.onADShow(null);
        RewardVideoAdManager.getInstance().sdkAdListener.onADExpose(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (record != null) {
            // Runs however the page ends, by Close, back or otherwise, so any destroy after a
            // shown record counts as a watched, rewarded view.
            RewardVideoAdManager.getInstance().sdkAdListener.onRewardVerify(null, true, 1, "");
            RewardVideoAdManager.getInstance().sdkAdListener.onVideoComplete(null);
            RewardVideoAdManager.getInstance().sdkAdListener.onADClose(null);
        }
    }
}
