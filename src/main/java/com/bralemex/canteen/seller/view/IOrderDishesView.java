/*
 * Declares what an order-dishes screen must accept: the default week, the week and food-list
 * adapters, the food list itself, a load-finished signal, and the price and count totals.
 */
package com.bralemex.canteen.seller.view;

import com.bralemex.canteen.seller.adapter.OrderDishesAdapter;
import com.bralemex.canteen.seller.adapter.WeekAdapter;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.seller.bean.WeekInfo;

import java.util.List;

public interface IOrderDishesView {
    void setDefaultWeek(WeekInfo weekInfo);

    void onLoadFinished();

    void setWeekAdapter(WeekAdapter weekAdapter);

    void setFoodsListAdapter(OrderDishesAdapter orderDishesAdapter);

    void setFoodsListData(List<FoodInfo> foodInfoList);

    /**
     * 设置金额
     */
    void setTotalPrice(int originPrice, int price, int discount);

    void setTotalCount(int totalCount);
}
