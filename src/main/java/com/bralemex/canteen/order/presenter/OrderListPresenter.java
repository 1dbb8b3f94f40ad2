/*
 * Loads, refreshes and pages through the order list.
 */
package com.bralemex.canteen.order.presenter;

/**
 * 功能描述:订单列表
 */

public interface OrderListPresenter {

    void getOrderList();

    void refreshOrderList();

    void loadMoreOrderList();
}
