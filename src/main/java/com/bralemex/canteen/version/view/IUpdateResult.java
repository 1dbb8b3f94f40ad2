package com.bralemex.canteen.version.view;

/**
 * Results of the version check, delivered on the main thread.
 */
public interface IUpdateResult {
    /**
     * 用户同意更新，开始下载
     */
    void initProgressDialog(String apkUrl);

    /**
     * 版本检查结束（无需更新或检查失败）
     */
    void onCheckVersionResult();

    /**
     * 强制更新被拒绝
     */
    void forceClose();
}
