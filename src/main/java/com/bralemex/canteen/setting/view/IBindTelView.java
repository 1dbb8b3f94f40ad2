package com.bralemex.canteen.setting.view;

/**
 * smsCode carries the success flag, and result carries the model text.
 */
public interface IBindTelView {
    void onSmsCode(boolean smsCode,String result);
    void changeResult(boolean success,String msg);
}
