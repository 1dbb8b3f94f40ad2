/*
 * Asks for the details of one order by its id.
 */
package com.bralemex.canteen.order.presenter;

/**
 * @Description: 订单详情
 */
public interface OrderInfoPresenter {

    void getOrderDetail(String orderId);

}
