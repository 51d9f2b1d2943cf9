/*
 * Loads the address from the url extra in an in-app WebView with JavaScript enabled, and copies
 * each page title the page reports into the header. Installing a plain WebViewClient keeps link
 * navigation inside this WebView. The back button only finishes the activity and does not step
 * back through page history.
 */
package com.nordavex.toys.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordavex.toys.R;
import com.umeng.analytics.MobclickAgent;

/**
 * H5 页面：广告和活动通知的网页，url 是要打开的地址。
 */
public class WelH5Activity extends BaseActivity implements View.OnClickListener {
    private LinearLayout ll_left;
    private TextView tv_title;
    private WebView wv_h5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wel_h5);
        ll_left = (LinearLayout) findViewById(R.id.ll_left_layout);
        ll_left.setVisibility(View.VISIBLE);
        ll_left.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_main_title);
        wv_h5 = (WebView) findViewById(R.id.wv_h5);
        wv_h5.getSettings().setJavaScriptEnabled(true);
        wv_h5.setWebViewClient(new WebViewClient());
        wv_h5.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called for each page whose title is received, so the header follows navigation
                // inside the view.
                tv_title.setText(title);
            }
        });
        wv_h5.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_left_layout) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
