package com.bralemex.canteen.login.view;

/**
 * Callbacks from LoginPresenterImpl. onLoadFinished always comes before the result-specific
 * callback.
 */
public interface ILoginView {
    /**
     * 获取短信验证码
     *
     * @param isExists 登录手机号 是否存在
     */
    void onSmsCode(boolean isExists);

    /**
     * 登陆认证回调
     *
     * @param success 成功标志
     * @param msg     消息
     */
    void onAuthLogin(boolean success, String msg);

    /**
     * 加载完成
     */
    void onLoadFinished();

    /**
     * 加载错误
     *
     * @param msg 错误说明
     */
    void onLoadError(String msg);

}
