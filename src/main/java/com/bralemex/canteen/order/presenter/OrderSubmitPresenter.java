/*
 * Submits an order and reads the stored meal groups and cart foods that the order screen lists.
 */
package com.bralemex.canteen.order.presenter;

import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.order.bean.params.OrderParamsV;

import java.util.List;

/**
 * @Description: 提交订单/
 */
public interface OrderSubmitPresenter {

    void submitOrder(OrderParamsV orderParamsV);

    void getFoodMealListFromDb();

    void getShopCarFoodsFromDb(List<FoodMealInfo> foodMealList);
}
