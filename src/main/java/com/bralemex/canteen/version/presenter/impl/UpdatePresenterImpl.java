/*
 * Runs the version check. checkVersion stores the current version and sends the request with this
 * presenter as the callback. onSuccess turns the response into VersionInfo and compares its
 * versionName numerically with the stored version. If the server version is not newer, or no data
 * came back, the check ends through onCheckVersionResult; if it is newer, a non-cancelable dialog
 * appears instead. Failure also ends the check. In both non-dialog cases a toast is shown only
 * when mShowResult is set.
 */
package com.bralemex.canteen.version.presenter.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.version.bean.VersionInfo;
import com.bralemex.canteen.version.presenter.UpdatePresenter;
import com.bralemex.canteen.version.view.IUpdateResult;

/**
 * Asks the server for the latest version and offers a newer one in a dialog.
 */
public class UpdatePresenterImpl extends BasePresenter<IUpdateResult> implements UpdatePresenter {

    /**
     * Echoed back to onSuccess and onFail, which do not check it.
     */
    private static final int CHECK_VERSION_CODE = 101;

    /**
     * true when the user asked for the check: the result is also told when no update is needed.
     */
    private final boolean mShowResult;
    /**
     * Set by checkVersion before the request goes out; onSuccess compares the server version
     * against it.
     */
    private String mAppVersion;

    public UpdatePresenterImpl(Context context, boolean showResult, IUpdateResult view) {
        super(context, view);
        mShowResult = showResult;
    }

    @Override
    public void checkVersion(String deviceType, String appVersion) {
        mAppVersion = appVersion;
        ApiDataFactory.checkVersion(CHECK_VERSION_CODE, deviceType, appVersion, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // The response arrives as an untyped Object. Serializing it and parsing it again maps
        // whatever structure Gson produced onto VersionInfo.
        VersionInfo info = data == null ? null : ApiCache.gson.fromJson(ApiCache.gson.toJson(data), VersionInfo.class);
        // Equal versions mean no update, and missing parts count as zero, so "1.2" against "1.2.0"
        // gives 0.
        if (info == null || compareVersion(info.getVersionName(), mAppVersion) <= 0) {
            if (mShowResult) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            // This is not called when the dialog is shown. In that case the dialog's buttons
            // decide what the view hears next.
            view.onCheckVersionResult();
            return;
        }
        showUpdateDialog(info);
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMessage) {
        super.onFail(requestCode, errorCode, errorMessage);
        if (mShowResult) {
            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
        }
        view.onCheckVersionResult();
    }

    private void showUpdateDialog(VersionInfo info) {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getVersionName())
                .setMessage(info.getContent())
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> view.initProgressDialog(info.getApkUrl()))
                .setNegativeButton("取消", (dialog, which) -> {
                    // Cancelling an optional update only dismisses the dialog; cancelling a forced
                    // one tells the view to close.
                    if (info.isForce()) {
                        view.forceClose();
                    }
                })
                .show();
    }

    /**
     * Compares dotted versions part by part as numbers: "1.10" is newer than "1.9".
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.split("\\.");
        String[] b = v2 == null ? new String[0] : v2.split("\\.");
        // Runs to the longer array; a part missing from the shorter one counts as 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // Non-digits are stripped, e.g. "3-beta" gives 3. A part with no digits becomes "",
            // which fails to parse and counts as 0, as does a value too large for int.
            return Integer.parseInt(part.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
