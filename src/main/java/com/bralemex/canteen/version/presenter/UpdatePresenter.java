/*
 * Starts a version check for the given device type and app version.
 */
package com.bralemex.canteen.version.presenter;

public interface UpdatePresenter {
    void checkVersion(String deviceType, String appVersion);
}
