/*
 * Declares two calls: one requests an SMS code for a phone number, and the other changes the phone
 * using that code.
 */
package com.bralemex.canteen.setting.presenter;

public interface BindTelPresenter {
    void bindSmsCode(String phone);
    void changeTel(String phone, String smsCode);
}
