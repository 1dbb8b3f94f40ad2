package com.bralemex.canteen.shopcar.presenter;

import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;

import java.util.List;

/**
 * Cart rows are keyed by food id, choice date and meal together. deleteFoodsFromDb removes one
 * portion under that key, not the whole row.
 */
public interface ShopCarPresenter {

    /**
     * 向购物车中添加食物数据
     *
     * @param foodInfo
     */
    void insertFoodsToDb(FoodInfo foodInfo);

    /**
     * 获取购物车中的数据
     */
    void getShopCarFoodsFromDb(List<FoodMealInfo> foodMealList);

    /**
     * 从购物车中删除一份指定数据
     *
     * @param foodId
     * @param choiceDate
     * @param meal
     */
    void deleteFoodsFromDb(String foodId, String choiceDate, String meal);

    /**
     * 清空购物车数据
     */
    void clearShopCar();

    /**
     * 获取声明周期内 所有食谱信息
     */
    void getFoodMealListFromDb();

    /**
     * 获取购物车相关信息
     */
    List<FoodMealInfo> getFoodMealTypeData();
}
