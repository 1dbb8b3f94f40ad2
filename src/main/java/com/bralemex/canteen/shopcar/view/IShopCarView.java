package com.bralemex.canteen.shopcar.view;

import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.shopcar.adapter.ShopCarFoodsAdapter;

import java.util.List;

/**
 * Callbacks from ShopCarPresenterImpl arrive on the main thread.
 */
public interface IShopCarView {

    /**
     * 设置购物车适配器
     *
     * @param adapter
     */
    void setShopCarAdapter(ShopCarFoodsAdapter adapter);

    /**
     * 清除购物车数据结果
     *
     * @param deleteItemCount
     */
    void onClearCarResult(int deleteItemCount);

    /**
     * 设置总价和总份数
     *
     * @param totalPrice
     * @param totalCount
     */
    void setTotalPriceAndCount(int totalPrice, int totalCount);

    /**
     * 设置食谱列表
     *
     * @param foodMealList
     */
    void setFoodMealTypeList(List<FoodMealInfo> foodMealList);
}
