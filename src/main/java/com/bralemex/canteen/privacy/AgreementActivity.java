/*
 * Shows the user agreement. onCreate inflates the layout, binds the WebView, sets up the toolbar
 * and title, then loads the HTML shipped in the app's assets.
 */
package com.bralemex.canteen.privacy;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;

/**
 * 用户协议，内容随应用发布（assets/agreement.html）
 */
public class AgreementActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("用户协议");
        mWebView.loadUrl("file:///android_asset/agreement.html");
    }
}
