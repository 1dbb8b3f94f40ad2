/*
 * Callbacks an order detail screen implements to receive the loaded detail or a load error
 * message.
 */
package com.bralemex.canteen.order.view;

import com.bralemex.canteen.order.bean.OrderDetailInfo;

public interface IOrderInfoView {
    void setOrderDetail(OrderDetailInfo orderDetailInfo);

    void onLoadError(String errorMessage);
}
