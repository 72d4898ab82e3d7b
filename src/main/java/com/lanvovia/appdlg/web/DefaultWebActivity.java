/*
 * The app's H5 page screen. Callers pass the page in the extras:
 *   H5_URL        page address (required);
 *   TITLE_NAME    toolbar title; when empty (banners, ads) the page's own <title> is shown;
 *   H5_TYPE       H5WebType number of a page served by the H5 redirect (CommonUrl.H5_WEB_URL),
 *                 added to the address as type=...;
 *   USER_ID       user whose page it is, added to the address as userid=...;
 *   IS_SHOW_TITLE false hides the toolbar (default true);
 *   FROM_BANNER   true for banner and ad pages, whose title always comes from the page.
 * Links open inside the WebView, tel: links open the dialer, and back walks the page history
 * before closing the screen.
 */
package com.lanvovia.appdlg.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;

public class DefaultWebActivity extends BaseActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String mTitle;
    private boolean mTitleFromPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        boolean showTitle = extras.getBoolean("IS_SHOW_TITLE", true);
        setContentView(R.layout.activity_default_web, showTitle ? ToolBarType.Default : ToolBarType.NO);

        mTitle = extras.getString("TITLE_NAME");
        mTitleFromPage = extras.getBoolean("FROM_BANNER", false) || TextUtils.isEmpty(mTitle);
        if (getToolBarHelper() != null) {
            getToolBarHelper().setToolbarTitle(TextUtils.isEmpty(mTitle) ? "" : mTitle);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.pb_default_web);
        mWebView = (WebView) findViewById(R.id.web_default);
        initWebView();
        mWebView.loadUrl(buildUrl(extras.getString("H5_URL"), extras.getString("H5_TYPE"), extras.getString("USER_ID")));
    }

    /**
     * The page address with type and userid added to its query when given.
     */
    static String buildUrl(String url, String h5Type, String userId) {
        if (url == null) {
            url = "";
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(h5Type)) {
            builder.appendQueryParameter("type", h5Type);
        }
        if (!TextUtils.isEmpty(userId)) {
            builder.appendQueryParameter("userid", userId);
        }
        return builder.build().toString();
    }

    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                if (url.startsWith("tel:")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                }
                // Other schemes (app links) are not opened inside the page.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mTitleFromPage && getToolBarHelper() != null && !TextUtils.isEmpty(title)) {
                    getToolBarHelper().setToolbarTitle(title);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
