/*
 * Hosts a payment page in a WebView. onCreate sets the layout and title, initView finds the
 * WebView, and initData reads the "code" and "url" extras, POSTs the code as jsonRequestData to
 * that URL, then installs a client that lets CMBKeyboardFunc claim link loads. The back key walks
 * WebView history and closes the activity once none remains.
 */
package com.lanvovia.appdlg.web;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cmb.pb.util.CMBKeyboardFunc;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.base.ToolBarType;

public class CMBWebViewActivity  extends BaseActivity {
    private WebView mWebView;
    private String code;
    private String payUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_cmb, ToolBarType.Default);
        mToolBarHelper.getToolbarTitle().setText("一网通支付");
        initView();
        initData();
    }

    private void initView() {
        mWebView = (WebView) findViewById(R.id.webView);
        // Software layering is applied only on API 19 and above; older devices keep the default
        // layer type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    private void initData() {

        // getExtras() must be non-null, so the starting intent has to carry extras.
        code = getIntent().getExtras().getString("code");
        payUrl = getIntent().getExtras().getString("url");
        mWebView.setWebViewClient(new WebViewClient());
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        String postData = "jsonRequestData=" + Uri.encode(code);
        mWebView.postUrl(payUrl, postData.getBytes());

        // This client replaces the plain one set before postUrl, so it handles navigation once the
        // initial POST has started.
        mWebView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                CMBKeyboardFunc keyboardFunc = new CMBKeyboardFunc(CMBWebViewActivity.this);
                // A true result means the call consumed the URL, so the WebView does not load it.
                if (keyboardFunc.HandleUrlCall(mWebView, str))
                {
                    return true;
                }
                return (keyboardFunc.HandleUrlCall(mWebView, str)) || super.shouldOverrideUrlLoading(webView, str);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true in both branches, so the default back handling never also runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if(mWebView.canGoBack()) {
                mWebView.goBack();// 返回前一个页面
                return true;
            } else
                finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
