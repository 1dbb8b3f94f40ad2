package com.bralemex.canteen.login.presenter;

/**
 * Login actions; results come back through the ILoginView callbacks.
 */
public interface LoginPresenter {
    /**
     * 获取短信验证码
     *
     * @param mobile 手机号
     */
    void getMemberSmsCode(String mobile);

    /**
     * 登录认证授权
     *
     * @param phone    当前登录手机号
     * @param smsCode  当前短信验证码
     */
    void authLogin(String phone,String smsCode);

}
