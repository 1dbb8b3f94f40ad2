/*
 * Callbacks the pay presenter uses to deliver order, Alipay and detail results, restore the pay
 * controls or report an error.
 */
package com.bralemex.canteen.pay.view;

import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.WeChatOrderInfo;

public interface IPayView {
    void onSubmitOrderResult(WeChatOrderInfo weChatOrderInfo);
    void onAliPayResult(String resultStatus, String info);
    void setOrderDetail(OrderDetailInfo orderDetailInfo);
    void onFocusPayView();
    void onLoadError(String msg);
}
