/*
 * Callback through which the screen receives the loaded user profile.
 */
package com.bralemex.canteen.me.view;

import com.bralemex.canteen.login.bean.UserInfo;

public interface IMeView {

    void setUserInfo(UserInfo info);

}
