/*
 * Callbacks the settings presenter uses to report avatar saves, uploaded image URLs, upload errors
 * and loaded user info.
 */
package com.bralemex.canteen.setting.view;

import com.bralemex.canteen.login.bean.UserInfo;

public interface ISettingView {
    void onUpdateImageResult(boolean success,String result);
    void onLogoUrlResult(String resultLogo);
    void onLoadError(String errorMsg);
    void setUserInfo(UserInfo userInfo);
}
