/*
 * Backs the order-submit screen: it reads the stored cart, groups its foods under the meal slots
 * they were chosen for, and submits the order. getFoodMealListFromDb hands the stored meal slots
 * to the view. getShopCarFoodsFromDb takes such a list to fix the group order, reads this
 * canteen's cart foods on the io scheduler and rebuilds the list the adapter shows. submitOrder
 * sends the order; on success the returned order is parsed off the main thread and passed to the
 * view.
 */
package com.bralemex.canteen.order.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.adapter.OrderSubmitFoodAdapter;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.params.OrderParamsV;
import com.bralemex.canteen.order.presenter.OrderSubmitPresenter;
import com.bralemex.canteen.order.view.IOrderSubmitView;
import com.bralemex.canteen.seller.bean.FoodInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:提交订单
 */
public class OrderSubmitPresenterImpl extends BasePresenter<IOrderSubmitView> implements OrderSubmitPresenter {

    /***
     * 提交订单码
     */
    private static final int SUBMIT_ORDER_CODE = 101;

    /**
     * Shared with mOrderSubmitFoodAdapter, so it is rebuilt in place rather than replaced.
     */
    private List<FoodInfo> mFoodListInfoList = new ArrayList<>();
    private OrderSubmitFoodAdapter mOrderSubmitFoodAdapter;
    /**
     * Canteen key passed to ShopCarDataManager to pick which cart foods are read.
     */
    private String mCanteen;

    public OrderSubmitPresenterImpl(Context context, IOrderSubmitView view, String canteen) {
        super(context, view);
        mCanteen = canteen;
        mOrderSubmitFoodAdapter = new OrderSubmitFoodAdapter(mFoodListInfoList, context);
        // The view receives its adapter here, so it must be ready for setOrderSubmitFoodAdapter
        // when this presenter is built.
        view.setOrderSubmitFoodAdapter(mOrderSubmitFoodAdapter);
    }

    @Override
    public void submitOrder(OrderParamsV orderParamsV) {
        // The result arrives in onSuccess or onFail with SUBMIT_ORDER_CODE.
        ApiDataFactory.submitOrder(SUBMIT_ORDER_CODE, orderParamsV, this);
    }

    /***
     * 解析获取菜品信息
     */
    @SuppressLint("CheckResult")
    @Override
    public void getFoodMealListFromDb(){
        // The next step ignores this item; it only starts the chain so the database read runs on
        // the io scheduler instead of the main thread.
        Flowable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<List<FoodMealInfo>>>() {
                    @Override
                    public Flowable<List<FoodMealInfo>> apply(String s) throws Exception {
                        List<FoodMealInfo> foodMealInfoList = ShopCarDataManager.getFoodAllMealList();
                        return Flowable.just(foodMealInfoList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FoodMealInfo>>() {
                    @Override
                    public void accept(List<FoodMealInfo> foodMealInfoList) throws Exception {
                        view.setFoodMealTypeList(foodMealInfoList);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getShopCarFoodsFromDb(final List<FoodMealInfo> foodMealList) {
        // foodMealList is final so the consumer can read it. It sets the order of the meal groups.
        Flowable.just(mCanteen)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<List<FoodInfo>>>() {
                    @Override
                    public Flowable<List<FoodInfo>> apply(String canteen) throws Exception {
                        // Read on the io scheduler; the grouping below runs on the main thread.
                        List<FoodInfo> foodInfoList = ShopCarDataManager.getFoodListForCar(canteen);
                        return Flowable.just(foodInfoList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FoodInfo>>() {
                    @Override
                    public void accept(List<FoodInfo> foodInfoList) throws Exception {
                        // The list is cleared before rebuilding, so repeated calls do not
                        // duplicate rows. An empty foodMealList leaves the list empty.
                        mFoodListInfoList.clear();

                        if (foodMealList.size() > 0){

                            // A food joins a slot when week, meal and choice date all match, with
                            // TextUtils.equals treating two nulls as equal. For slots [Mon lunch,
                            // Mon dinner] and foods [A Mon dinner, B Mon lunch, C Mon lunch], the
                            // list becomes B, C, A. Foods that match no slot are left out.
                            for (FoodMealInfo foodMealInfo : foodMealList){
                                List<FoodInfo> foodInfoArrayList = new ArrayList<>();
                                String week = foodMealInfo.getWeek();
                                String meal = foodMealInfo.getMeal();
                                String choiceDate = foodMealInfo.getChoiceDate();

                                for (int i = 0; i < foodInfoList.size(); i++){
                                    FoodInfo foodInfo = foodInfoList.get(i);

                                    String weekName = foodInfo.getWeek();
                                    String mealName = foodInfo.getMeal();
                                    String choiceDateName = foodInfo.getChoiceDate();

                                    if (TextUtils.equals(week, weekName) &&
                                            TextUtils.equals(meal, mealName) &&
                                                TextUtils.equals(choiceDate, choiceDateName)){
                                        foodInfoArrayList.add(foodInfo);
                                    }
                                }

                                if (foodInfoArrayList.size() > 0){
                                    // Only the first food of each non-empty group is flagged, so
                                    // in the example B and A carry the show-meal-type flag and C
                                    // does not.
                                    foodInfoArrayList.get(0).setShowMealType(true);
                                }

                                mFoodListInfoList.addAll(foodInfoArrayList);
                            }
                        }

                        // The adapter already holds mFoodListInfoList, so notifying it refreshes
                        // the rows; the view is also handed the same list.
                        mOrderSubmitFoodAdapter.notifyDataSetChanged();
                        view.setFoodList(mFoodListInfoList);
                    }
                });

    }

    /****
     * 提交订单回调
     * @param code
     * @param result
     */
    @Override
    public void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        // The loading state ends on any success, before the result is parsed and whether or not it
        // is parsed.
        view.onLoadFinish();

        // A null result is not parsed, so setOrderDetailInfo only ever receives a parsed order.
        if (code == SUBMIT_ORDER_CODE && result != null){
            String data = ApiCache.gson.toJson(result);
            resolveOrderDetail(data);
        }
    }

    @Override
    public void onFail(int code, int apiCode, String msg) {
        super.onFail(code, apiCode, msg);
        // The failure message goes straight to the view.
        view.onLoadError(msg);
    }

    @SuppressLint("CheckResult")
    private void resolveOrderDetail(String data) {

        Flowable.just(data)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<OrderDetailInfo>>() {
                    @Override
                    public Flowable<OrderDetailInfo> apply(String s) throws Exception {
                        // Written to JSON in onSuccess and read back here into the typed order.
                        return Flowable.just(ApiCache.gson.fromJson(s, OrderDetailInfo.class));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderDetailInfo>() {

                    @Override
                    public void accept(OrderDetailInfo orderDetailInfo) throws Exception {
                        view.setOrderDetailInfo(orderDetailInfo);
                    }
                });
    }
}
