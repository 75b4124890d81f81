/*
 * Gathers a web page's options in a builder and turns them into an Intent for WebViewActivity.
 * Each setter stores one value and returns the builder, so calls can be chained. build() hands the
 * builder to the private constructor, which copies every value into the Intent's extras at once.
 * Because of that, changing the builder after build() does not affect a launcher that was already
 * built. open() then starts the activity through IntentUtils and reports whether it started.
 */
package com.game.app.webview;

import android.content.Context;
import android.content.Intent;

import com.commonbusiness.v1.db.model.AdRecord;
import com.game.app.views.WebViewActivity;

import video.game.commom.lab.utils.IntentUtils;

/**
 * Opens a web page in {@link WebViewActivity}: {@code new WebViewBuilder(context).setUrl(url)...build().open()}.
 */
public class WebViewLauncher {

    /**
     * The title and URL keys are taken from the launcher of the same name in the views package, so
     * both classes put these two extras under the same keys.
     */
    public static final String EXTRA_TITLE = com.game.app.views.WebViewLauncher.EXTRA_TITLE;
    public static final String EXTRA_URL = com.game.app.views.WebViewLauncher.EXTRA_URL;
    public static final String EXTRA_SHOW_TITLE_BAR = "data_tag_show_title_bar";
    public static final String EXTRA_CLOSEABLE = "data_tag_closeable";
    public static final String EXTRA_SOURCE = "data_tag_source";
    public static final String EXTRA_MODE = "data_tag_mode";
    public static final String EXTRA_FLAG = "data_tag_flag";
    public static final String EXTRA_AD_PID = "data_tag_ad_pid";

    private final Intent intent;
    private final Context context;

    private WebViewLauncher(WebViewBuilder builder) {
        context = builder.context;
        // The ad record is optional: without one, the ad pid extra is still put, with a null
        // value.
        intent = new Intent(context, WebViewActivity.class)
                .putExtra(EXTRA_TITLE, builder.title)
                .putExtra(EXTRA_URL, builder.url)
                .putExtra(EXTRA_SHOW_TITLE_BAR, builder.showTitleBar)
                .putExtra(EXTRA_CLOSEABLE, builder.closeable)
                .putExtra(EXTRA_SOURCE, builder.source)
                .putExtra(EXTRA_MODE, builder.mode)
                .putExtra(EXTRA_FLAG, builder.flag)
                .putExtra(EXTRA_AD_PID, builder.adRecord == null ? null : builder.adRecord.getAds_pid());
    }

    /** Opens the page; false when it could not be opened. */
    public boolean open() {
        return IntentUtils.safeStartActivity(context, intent);
    }

    public static class WebViewBuilder {
        private final Context context;
        private String url;
        private String title;
        /**
         * The title bar is shown and the page is closeable unless these are set otherwise; source
         * and mode default to 0 and flag to false.
         */
        private boolean showTitleBar = true;
        private boolean closeable = true;
        private int source;
        private int mode;
        private boolean flag;
        private AdRecord adRecord;

        public WebViewBuilder(Context context) {
            this.context = context;
        }

        public WebViewBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public WebViewBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public WebViewBuilder setShowTitleBar(boolean showTitleBar) {
            this.showTitleBar = showTitleBar;
            return this;
        }

        /** Whether the page's back button closes it. */
        public WebViewBuilder setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        /** Where the page was opened from (0 the game). */
        public WebViewBuilder setSource(int source) {
            this.source = source;
            return this;
        }

        /** How it was opened (2 an ad's landing page). */
        public WebViewBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public WebViewBuilder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /** The ad whose landing page this is. */
        public WebViewBuilder setAdRecord(AdRecord adRecord) {
            this.adRecord = adRecord;
            return this;
        }

        public WebViewLauncher build() {
            return new WebViewLauncher(this);
        }
    }
}
