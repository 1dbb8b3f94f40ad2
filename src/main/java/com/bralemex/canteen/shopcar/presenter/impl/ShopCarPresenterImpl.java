/*
 * Keeps the canteen's shopping cart in the database and shows it through one adapter and the view.
 * Adding or removing changes one row's count and then reloads the cart. Loading drops rows whose
 * food id is in the offline list, groups the rest by the meal list, and sends the totals to the
 * view. getFoodMealListFromDb has to run first. Every reload after an add or remove groups by
 * mFoodMealInfoList, and an empty list gives an empty cart with zero totals.
 */
package com.bralemex.canteen.shopcar.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.shopcar.adapter.ShopCarFoodsAdapter;
import com.bralemex.canteen.shopcar.presenter.ShopCarPresenter;
import com.bralemex.canteen.shopcar.view.IShopCarView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Work runs on the io scheduler, and changes to a row on the single scheduler, one after another;
 * results come back on the main thread. Subscriptions are not kept, so a callback can still reach
 * the view after it is gone.
 */
public class ShopCarPresenterImpl extends BasePresenter<IShopCarView> implements ShopCarPresenter {
    private ShopCarFoodsAdapter mShopCarFoodsAdapter;

    private String mCanteen;
    private List<FoodInfo> mShopCarFoodList = new ArrayList<>();
    /**
     * Filled only by getFoodMealListFromDb, and getFoodMealTypeData returns this same reference,
     * so later reloads see its current contents.
     */
    private List<FoodMealInfo> mFoodMealInfoList = new ArrayList<>();

    /**
     * Any food whose id is in this list is treated as offline. Only the id is compared; choice
     * date and meal are ignored.
     */
    private List<FoodInfo> mDownLineFoodList;

    public ShopCarPresenterImpl(Context context, String canteen, List<FoodInfo> downLineFoodList, IShopCarView view) {
        super(context, view);
        this.mDownLineFoodList = downLineFoodList;
        this.mCanteen = canteen;
        // The adapter wraps mShopCarFoodList itself. Refreshes clear and refill that same list,
        // then call notifyDataSetChanged, so the field must never be reassigned.
        mShopCarFoodsAdapter = new ShopCarFoodsAdapter(context, mShopCarFoodList);
        view.setShopCarAdapter(mShopCarFoodsAdapter);
    }

    @Override
    @SuppressLint("CheckResult")
    public void insertFoodsToDb(FoodInfo foodInfo) {
        // Both add and remove read the count and then write it. Running both on the single
        // scheduler means a second quick tap reads the count the first tap wrote.
        Flowable.just(foodInfo)
                .subscribeOn(Schedulers.single())
                .flatMap((Function<FoodInfo, Flowable<Integer>>) addedFood -> {
                    // 判断商品信息是否已经存在
                    List<FoodInfo> foodListForCarById = ShopCarDataManager.getFoodListForCarById(addedFood.getId(),
                            addedFood.getChoiceDate(), addedFood.getMeal());
                    // A row matches only when id, choice date and meal are all equal, and only the
                    // first match is changed. For example, a matching row with count 2 is written
                    // back as 3.
                    if (foodListForCarById.size() > 0) {
                        FoodInfo food = foodListForCarById.get(0);
                        int count = food.getCount() + 1;
                        // 数据库中已有该美食信息  更新数据库中该美食数据
                        ShopCarDataManager.updateFoodsCountById(food.getId(), food.getChoiceDate(), food.getMeal(),
                                count);
                    } else {
                        // 添加数据到数据库
                        ShopCarDataManager.insertFoodsToCar(addedFood);

                    }
                    // The emitted 1 only signals that a reload is due; the subscriber never reads
                    // it.
                    return Flowable.just(1);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            // 刷新购物车食谱数据
            getShopCarFoodsFromDb(getFoodMealTypeData());
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void getShopCarFoodsFromDb(List<FoodMealInfo> foodMealInfoList) {
        // The empty string just starts the chain, so the database read and any offline deletions
        // run off the main thread.
        Flowable.just("").subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<List<FoodInfo>>>) s -> {
                    List<FoodInfo> foodListForCar = ShopCarDataManager.getFoodListForCar(mCanteen);
                    List<FoodInfo> shopCarFoodInfoList = new ArrayList<>();
                    // When either list is empty, the rows come back unfiltered and nothing is
                    // deleted.
                    if (foodListForCar.size() > 0 && mDownLineFoodList.size() > 0) {
                        for (int i = 0; i < foodListForCar.size(); i++) {
                            boolean isContain = false;
                            FoodInfo shopCarInfo = foodListForCar.get(i);
                            for (int j = 0; j < mDownLineFoodList.size(); j++) {
                                FoodInfo downLineFood = mDownLineFoodList.get(j);
                                if (shopCarInfo.getId().equals(downLineFood.getId())) {
                                    isContain = true;
                                    // A cart row whose id matches an offline food is hidden here
                                    // and deleted from the database.
                                    ShopCarDataManager.deleteFoodFromCarById(shopCarInfo.getId(), shopCarInfo.getChoiceDate(), shopCarInfo
                                            .getMeal());
                                    break;
                                }
                            }
                            if (!isContain) {
                                shopCarFoodInfoList.add(shopCarInfo);
                            }
                        }
                        return Flowable.just(shopCarFoodInfoList);
                    }
                    return Flowable.just(foodListForCar);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(shopCarFoods -> {
                    // This runs on the main thread because it changes the list the adapter is
                    // drawing from.
                    mShopCarFoodList.clear();
                    // 遍历购物车 添加食谱类型信息
                    if (foodMealInfoList.size() > 0) {
                        // Cart rows whose week, meal and date match no entry here are left out of
                        // both the list and the totals.
                        for (FoodMealInfo foodMeal : foodMealInfoList) {
                            // 筛选出与该食谱（周、餐别、日期）相同的食物
                            List<FoodInfo> mealFoodList = new ArrayList<>();

                            String weekType = foodMeal.getWeek();
                            String mealTypeTemp = foodMeal.getMeal();
                            String dateTimeTemp = foodMeal.getChoiceDate();

                            for (int j = 0; j < shopCarFoods.size(); j++) {
                                FoodInfo foodInfo = shopCarFoods.get(j);

                                String cartWeek = foodInfo.getWeek();
                                String cartMeal = foodInfo.getMeal();
                                String cartChoiceDate = foodInfo.getChoiceDate();
                                // TextUtils.equals counts two nulls as equal, so a row and a meal
                                // entry that both lack a field still match.
                                if (TextUtils.equals(weekType, cartWeek) && TextUtils.equals(mealTypeTemp, cartMeal) && TextUtils.equals(dateTimeTemp, cartChoiceDate)) {
                                    mealFoodList.add(foodInfo);
                                }
                            }

                            if (mealFoodList.size() > 0) {
                                FoodInfo foodInfo = mealFoodList.get(0);
                                // Only the first food of each meal group gets the flag, so each
                                // non-empty group has one flagged row at its start.
                                foodInfo.setShowMealType(true);
                            }

                            mShopCarFoodList.addAll(mealFoodList);
                        }
                    }

                    // 初始化 购物车数据
                    if (mShopCarFoodList.size() > 0) {

                        mShopCarFoodsAdapter.notifyDataSetChanged();
                        // Totals cover only the grouped rows. For example, price 5 × count 2 plus
                        // price 3 × count 1 gives totalPrice 13 and totalCount 3.
                        int totalPrice = 0;
                        int totalCount = 0;

                        if (shopCarFoods.size() > 0) {
                            for (FoodInfo shopCarFoodInfo : mShopCarFoodList) {
                                int count = shopCarFoodInfo.getCount();
                                int price = shopCarFoodInfo.getPrice();

                                totalPrice = totalPrice + price * count;
                                totalCount = totalCount + count;
                            }
                        }
                        view.setTotalPriceAndCount(totalPrice, totalCount);
                    } else {
                        mShopCarFoodsAdapter.notifyDataSetChanged();
                        view.setTotalPriceAndCount(0, 0);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFoodsFromDb(String foodId, String choiceDate, String meal) {
        Flowable.just(foodId)
                .subscribeOn(Schedulers.single())
                .flatMap((Function<String, Flowable<Integer>>) foodIdTemp -> {

                    // 查询该商品是否存在数据库中
                    List<FoodInfo> foodListForCarById = ShopCarDataManager.getFoodListForCarById(foodId, choiceDate, meal);
                    // A count above 1 is lowered by one; a count of 1, or no matching row, deletes
                    // the row. So a count of 2 becomes 1, and a count of 1 removes the item.
                    if (foodListForCarById.size() > 0) {
                        FoodInfo food = foodListForCarById.get(0);
                        int count = food.getCount();
                        if (count > 1) {
                            count = count - 1;
                            return Flowable.just(ShopCarDataManager.updateFoodsCountById(foodId, choiceDate,
                                    meal,
                                    count));
                        } else {
                            return Flowable.just(ShopCarDataManager.deleteFoodFromCarById(foodIdTemp, choiceDate, meal));
                        }
                    } else {
                        return Flowable.just(ShopCarDataManager.deleteFoodFromCarById(foodIdTemp, choiceDate, meal));
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteItemCount -> getShopCarFoodsFromDb(getFoodMealTypeData())); // 刷新购物车列表数据
    }

    @SuppressLint("CheckResult")
    @Override
    public void clearShopCar() {
        // Deletes every cart row for mCanteen and passes the number removed to the view. This
        // method does not reload; the view's onClearCarResult does.
        Flowable.just("").subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<Integer>>) s -> Flowable.just(ShopCarDataManager
                        .clearShopCar(mCanteen))).observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteItemCount -> view.onClearCarResult(deleteItemCount)
                ); // 刷新购物车列表数据
    }

    @SuppressLint("CheckResult")
    @Override
    public void getFoodMealListFromDb() {
        // The canteen is passed into the chain, but the query takes no argument, so the meal list
        // is not narrowed by canteen here.
        Flowable.just(mCanteen).subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<List<FoodMealInfo>>>) canteen ->
                        Flowable.just(ShopCarDataManager.getFoodAllMealList()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(foodMealInfoList -> {
                    // The list is refilled in place so the reference handed out by
                    // getFoodMealTypeData stays current. The view is told only after the copy is
                    // done.
                    mFoodMealInfoList.clear();
                    mFoodMealInfoList.addAll(foodMealInfoList);
                    view.setFoodMealTypeList(foodMealInfoList);
                });
    }

    @Override
    public List<FoodMealInfo> getFoodMealTypeData() {
        return mFoodMealInfoList;
    }
}
