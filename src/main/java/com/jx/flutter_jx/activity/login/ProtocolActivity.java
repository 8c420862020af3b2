/*
 * Opens a page showing the address in Api.PROTOCOL inside the smtt SDK WebView. JXUtils.setH5Local
 * configures the view's settings first, and the address being loaded is logged.
 */
package com.jx.flutter_jx.activity.login;

import android.content.Context;
import android.os.Bundle;

import butterknife.Unbinder;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.utils.JXUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ProtocolActivity extends BaseActivity {
    /**
     * This field is static, so each onCreate replaces the shared reference with the newest
     * instance.
     */
    public static WebView webView;

    Unbinder unbinder;
    private WebSettings webSettings;
    private String url;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        webView = findViewById(R.id.wb);
        context = this;
        // init must follow findViewById, since it reads the settings from webView.
        init();
    }

    private void init() {

        url = Api.PROTOCOL;
        webSettings = webView.getSettings();
        JXUtils.setH5Local(webSettings, this);
        mLog("打开页面===" + url);
        webView.loadUrl(url);

    }


}
