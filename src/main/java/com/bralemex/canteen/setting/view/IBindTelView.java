package com.bralemex.canteen.setting.view;

/**
 * success carries the success flag, and result carries the model text.
 */
public interface IBindTelView {
    void onSmsCode(boolean success,String result);
    void changeResult(boolean success,String msg);
}
