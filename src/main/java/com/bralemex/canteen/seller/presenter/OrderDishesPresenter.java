package com.bralemex.canteen.seller.presenter;

import com.bralemex.canteen.seller.bean.FoodInfo;

import java.util.List;

/**
 * 点餐选菜界面Presenter接口
 */
public interface OrderDishesPresenter {
    //删除数据库的数据
    void deleteFoodsFromDb(String id, String choiceDate, String meal);

    //更新一种食品数据到界面
    void refreshFoodsItem(FoodInfo foodInfo);

    //预约早中晚日期
    void getAppointDate(String storeId);

    //订餐日的早中晚菜品数据
    void getGoodsList(String storeId, String meal, String choiceDate, String week);

    //插入数据到餐车数据库
    void insertFoodsToDb(FoodInfo foodInfo);

    //刷新菜品列表
    void refreshFoodsList();

    //获取已失效的餐车菜品数据
    List<FoodInfo> getDownLineFoodList();

    //获取新的餐车菜品数据
    void getShopCarFoodsFromDb();
}
