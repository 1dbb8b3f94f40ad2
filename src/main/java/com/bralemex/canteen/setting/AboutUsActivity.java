/*
 * Shows the app name from resources and the installed version. The version name comes from
 * PackageManager for the app's own package and is shown as 版本号 V followed by it.
 */
package com.bralemex.canteen.setting;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.text_app_name)
    TextView mTextAppName;

    @BindView(R.id.text_version)
    TextView mTextVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("关于我们");
        mTextAppName.setText(getString(R.string.app_name));
        try {
            // Reads versionName from the PackageInfo of this app's own package; flags 0 asks for
            // no extra data.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            mTextVersion.setText("版本号 V" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
