package com.bralemex.canteen.common;

/**
 * Result callbacks for service requests. requestCode tells the presenter which of its requests has
 * returned.
 */
public interface IPresenter {
    /**
     * 接口服务请求成功返回
     *
     * @param requestCode 请求编号
     * @param data        返回数据（String类型）
     */
    void onSuccess(int requestCode, String data);

    /**
     * 接口服务请求成功返回
     *
     * @param requestCode 请求编号
     * @param data        返回数据（Object类型）
     */
    void onSuccess(int requestCode, Object data);

    /**
     * 接口服务请求失败返回
     *
     * @param requestCode 请求编号
     * @param errorCode   错误编号
     * @param errorMsg    错误信息
     */
    void onFail(int requestCode, int errorCode, String errorMsg);
}
