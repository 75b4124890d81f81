/*
 * Full-screen activity that shows a URL in a WebView with a back button and a title bar. It takes
 * the URL, title and title-bar and close-button switches from its launch intent. It sets up the
 * WebView settings before the page loads. It then shows the page title once the page reports one,
 * and handles SSL certificate errors according to the build channel.
 */
package com.game.app.views;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.app.R;
import com.game.app.base.BaseFragmentActivity;
import com.game.app.global.GlobalContext;
import com.game.app.util.ChannelUtils;

import tracker.PageTracker;

import util.AppLogger;

public class WebViewActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = "WebViewActivity";

    private View contentView;
    private ViewHolder holder;
    private String titleText;
    private String url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The page is tracked with an empty page name.
        PageTracker.trackPage("", this);

        Intent intent = getIntent();
        // Both extras are read with the key constants that WebViewLauncher.start writes; a missing
        // extra yields null.
        titleText = intent.getStringExtra(WebViewLauncher.EXTRA_TITLE);
        url = intent.getStringExtra(WebViewLauncher.EXTRA_URL);

        if (contentView == null) {
            contentView = LayoutInflater.from(this).inflate(R.layout.web_view_activity, null);
        }
        holder = new ViewHolder(contentView);
        holder.titleView.setText(titleText);
        // The title bar is shown unless the caller passes false; hiding it hides the title view's
        // parent and the divider line.
        if (!intent.getBooleanExtra(com.game.app.webview.WebViewLauncher.EXTRA_SHOW_TITLE_BAR, true)) {
            ((View) holder.titleView.getParent()).setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }
        // The back button is shown by default and hidden only when EXTRA_CLOSEABLE is false.
        holder.backButton.setVisibility(intent.getBooleanExtra(com.game.app.webview.WebViewLauncher.EXTRA_CLOSEABLE, true) ? View.VISIBLE : View.GONE);

        // 初始化WebSettings
        initWebSettings();

        // Both clients are field initializers, so they already exist here; they read holder, which
        // is set above before the page starts loading.
        holder.webView.setWebChromeClient(chromeClient);
        holder.webView.setWebViewClient(webClient);
        // Settings and clients are applied before loadUrl so the first load already uses them.
        holder.webView.loadUrl(url);

        holder.backButton.setOnClickListener(this);

        // The content view is attached only after every view is set up.
        setContentView(contentView);

    }

    /**
     * 初始化WebSettings
     */
    private void initWebSettings() {
        // An exception on any setting stops the rest from being applied but does not end onCreate.
        try {
            WebSettings settings = holder.webView.getSettings();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                settings.setSafeBrowsingEnabled(false);
            }
            settings.setAllowContentAccess(true);
            settings.setAllowFileAccess(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API 16 and above, file: URLs may not read other files or other origins,
                // although file access itself is on.
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            settings.setAppCacheEnabled(true);
            // The app cache goes to the activity's private cache directory.
            settings.setAppCachePath(getCacheDir().toString());
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 缓存模式
            settings.setDatabaseEnabled(true); //开启数据库
            settings.setDomStorageEnabled(true); //开启DOM storage
            settings.setGeolocationEnabled(false); //关闭定位
            settings.setLoadWithOverviewMode(true); // 页面缩放至适应屏幕
            settings.setUseWideViewPort(true);//支持viewport
            settings.setSupportZoom(false); //不支持缩放
            settings.setBuiltInZoomControls(false);
            settings.setDisplayZoomControls(false);
            settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

            try {
                settings.setJavaScriptEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }

            /**
             * 设置js是否可以弹窗
             */
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            /**
             * 不允许https页面加载http混合内容
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On API 21 and above, an https page never loads http subresources.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            }
            // A fixed 100% text zoom keeps page text size from following the system font scale.
            settings.setTextZoom(100);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title from the intent stays until the page reports a non-empty title, which then
            // replaces it.
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
            }
            super.onReceivedTitle(view, title);
        }
    };

    private WebViewClient webClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            if (AppLogger.isDebugEnabled()) {
                AppLogger.log(TAG, "onReceivedSslError=" + error);
            }

            // 证书校验失败：Google渠道包弹框由用户确认，其他情况取消加载
            if (view != null && view.getContext() != null && TextUtils.equals("google_market", ChannelUtils.getChannel(GlobalContext.getAppContext()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setMessage("你的连接不是私密连接,攻击者可能会试图从该站点窃取你的信息");
                // Confirming continues the load despite the certificate error; choosing cancel
                // stops it.
                builder.setPositiveButton("确认", (dialog, which) -> handler.proceed());
                builder.setNegativeButton("取消", (dialog, which) -> handler.cancel());
                builder.create().show();
            } else {
                handler.cancel();
            }
        }
    };

    static class ViewHolder {
        ImageView backButton;
        TextView titleView;
        View line;
        WebView webView;

        ViewHolder(View view) {
            // The ids must exist in web_view_activity, the layout inflated in onCreate.
            backButton = view.findViewById(R.id.iv_back);
            titleView = view.findViewById(R.id.tv_title);
            line = view.findViewById(R.id.line);
            webView = view.findViewById(R.id.web_view);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button is registered with this listener, and it closes the activity.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
