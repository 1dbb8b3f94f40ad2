/*
 * Declares a single call that submits the user's gender as an int.
 */
package com.bralemex.canteen.setting.presenter;

public interface GenderPresenter {
    void setUserGender(int gender);
}
