package com.bralemex.canteen.login.view;

import com.bralemex.canteen.login.bean.EnterpriseInfo;

import java.util.List;

/**
 * Callbacks from RegisterPresenterImpl. Every failure reaches loadError, whichever request failed.
 */
public interface IRegisterView {
    /**
     * 加载错误
     *
     * @param message 错误信息
     */
    void loadError(String message);

    /**
     * 设置企业列表
     *
     * @param enterpriseList 企业列表
     */
    void setEnterpriseList(List<EnterpriseInfo> enterpriseList);

    /**
     * 注册结果
     *
     * @param success 结果
     */
    void onRegisterResult(boolean success);

    /**
     * 登录成功
     */
    void onLoginSuccess();

}
