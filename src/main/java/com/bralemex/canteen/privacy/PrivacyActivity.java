/*
 * Shows the privacy policy in a WebView. After the layout, binding, toolbar and title are set up,
 * it loads the policy page packaged in the app's assets.
 */
package com.bralemex.canteen.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;

/**
 * 隐私政策，内容随应用发布（assets/privacy.html）
 */
public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("隐私政策");
        // The android_asset path reads from the APK's assets folder rather than from the network.
        mWebView.loadUrl("file:///android_asset/privacy.html");
    }
}
