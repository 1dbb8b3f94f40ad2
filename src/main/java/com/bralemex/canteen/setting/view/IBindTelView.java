package com.bralemex.canteen.setting.view;

/**
 * onSmsCode's result carries the model text.
 */
public interface IBindTelView {
    void onSmsCode(boolean success,String result);
    void changeResult(boolean success,String msg);
}
