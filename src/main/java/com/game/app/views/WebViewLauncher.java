/*
 * Starts WebViewActivity with a URL and title placed in the intent extras under EXTRA_URL and
 * EXTRA_TITLE. The Builder collects both values and copies them into a new launcher, and start
 * sends the intent.
 */
package com.game.app.views;

import android.content.Context;
import android.content.Intent;

import video.game.commom.lab.utils.IntentUtils;

public class WebViewLauncher {

    private Context context;
    private String url;
    private String title;

    public static final String EXTRA_TITLE = "data_tag_title";
    public static final String EXTRA_URL = "data_tag_url";

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public WebViewLauncher(Context context) {
        this.context = context;
    }

    public void start() {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(WebViewLauncher.EXTRA_TITLE, title);
        intent.putExtra(WebViewLauncher.EXTRA_URL, url);
        // The boolean returned by safeStartActivity is ignored, so a failed start gives no
        // feedback to the caller.
        IntentUtils.safeStartActivity(context, intent);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String url;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Each call makes a new launcher from the values set so far; unset values stay null.
         */
        public WebViewLauncher build() {
            WebViewLauncher launcher = new WebViewLauncher(context);
            launcher.setTitle(title);
            launcher.setUrl(url);
            return launcher;
        }
    }
}
