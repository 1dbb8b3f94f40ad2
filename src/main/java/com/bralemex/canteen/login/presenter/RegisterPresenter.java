package com.bralemex.canteen.login.presenter;

import java.util.Map;

/**
 * Registration actions; the implementation reports results through the IRegisterView callbacks.
 */
public interface RegisterPresenter {
    /**
     * 加载企业列表
     */
    void getEnterpriseList();

    /**
     * 用户注册
     *
     * @param params 参数
     */
    void registerUser(Map<String,String> params);


    /**
     * 注册登录
     *
     * @param phone   当前登录手机号
     * @param smsCode 当前短信验证码
     */
    void authLogin(String phone,String smsCode);

}
