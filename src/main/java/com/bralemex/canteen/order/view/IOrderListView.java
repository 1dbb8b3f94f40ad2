/*
 * Callbacks for an order list screen: it receives its adapter, then hears of a load error, an
 * empty or non-empty result, and the end of loading.
 */
package com.bralemex.canteen.order.view;

import com.bralemex.canteen.order.adapter.OrderAdapter;

public interface IOrderListView {
    void setOrderAdapter(OrderAdapter orderAdapter);

    void onLoadError(String message);

    void onEmptyData(boolean isEmpty);

    void onLoadFinished();
}
