/*
 * Callbacks for an order submit screen: it is handed the food adapter, the meal types, the foods
 * and an order detail to show, and is told when loading ends or fails.
 */
package com.bralemex.canteen.order.view;

import com.bralemex.canteen.order.adapter.OrderSubmitFoodAdapter;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;

import java.util.List;

public interface IOrderSubmitView {
    void setOrderSubmitFoodAdapter(OrderSubmitFoodAdapter orderSubmitFoodAdapter);

    void setFoodMealTypeList(List<FoodMealInfo> foodMealInfoList);

    void setFoodList(List<FoodInfo> foodInfoList);

    void onLoadFinish();

    void onLoadError(String errorMessage);

    void setOrderDetailInfo(OrderDetailInfo orderDetailInfo);
}
