/*
 * Declares the settings actions: removing push registration params, uploading an image, saving an
 * avatar URL and fetching user info.
 */
package com.bralemex.canteen.setting.presenter;

public interface SettingPresenter {
    void deleteHmsNotifyParams(String pushToken, String memberId);
    void uploadUserImage(String imagePath);
    void setUserAvatar(String imageUrl);
    void getUserInfo();
}
