/*
 * Drives the dish-ordering screen by requesting booking dates and the goods list through
 * ApiDataFactory, with both replies arriving in onSuccess keyed by request code. Week JSON becomes
 * a WeekAdapter; goods JSON is flattened into mOnLineFoodList, the one list the OrderDishesAdapter
 * was built on, so it is only ever refilled in place. Cart edits run on the single scheduler
 * against ShopCarDataManager, and each one ends with getShopCarFoodsFromDb. That reload drops
 * items listed in mDownLineFoodList, copies cart counts onto menu items and pushes totals to the
 * view. A goods reply must land before cart counts can be merged, so resolveGoodsData starts that
 * reload itself.
 */
package com.bralemex.canteen.seller.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.seller.adapter.OrderDishesAdapter;
import com.bralemex.canteen.seller.adapter.WeekAdapter;
import com.bralemex.canteen.seller.bean.FoodClassifyInfo;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.seller.bean.WeekInfo;
import com.bralemex.canteen.seller.presenter.OrderDishesPresenter;
import com.bralemex.canteen.seller.view.IOrderDishesView;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 点菜界面Presenter实现
 */
public class OrderDishesPresenterImpl extends BasePresenter<IOrderDishesView> implements OrderDishesPresenter {
    // 请求码
    private static final int APPOINT_DATE_REQUEST = 103; //获取订餐日期
    /**
     * Both requests pass this presenter as the callback, so these codes are the only way onSuccess
     * and onFail tell the replies apart.
     */
    private static final int GOODS_LIST_REQUEST = 104; //美食数据
    /*adapter*/
    private OrderDishesAdapter mOrderDishesAdapter;
    /**
     * Matched against cart rows by id alone, so a listed id removes that dish from the cart for
     * every date and meal.
     */
    private List<FoodInfo> mDownLineFoodList = new ArrayList<>(); //失效的商品列表
    private String mStoreId = ""; //商户ID
    /**
     * The adapter holds this exact instance, so it is cleared and refilled but never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<FoodInfo> mOnLineFoodList = new ArrayList<>(); //在线的商品列表
    private CompositeDisposable mDisposables = new CompositeDisposable(); //界面关闭时取消

    public OrderDishesPresenterImpl(Context context, String storeId, IOrderDishesView view) {
        super(context,view);

        mStoreId = storeId;

        // The adapter starts on the still-empty list and fills as resolveGoodsData refills it.
        mOrderDishesAdapter = new OrderDishesAdapter(mOnLineFoodList,context);
        view.setFoodsListAdapter(mOrderDishesAdapter);
    }

    /**
     * The screen is gone: loads and reloads still in flight no longer reach it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing after super stops pending reloads and parses from calling back into a view
        // that is gone.
        mDisposables.dispose();
    }

    @Override
    public void getAppointDate(String storeId) {
        // The reply is handled in onSuccess under APPOINT_DATE_REQUEST and parsed by resolveWeek.
        ApiDataFactory.getAppointDate(APPOINT_DATE_REQUEST, storeId, this);
    }

    @Override
    public void getGoodsList(String storeId, String meal, String choiceDate, String week) {
        // The reply is handled in onSuccess under GOODS_LIST_REQUEST and parsed by
        // resolveGoodsData.
        ApiDataFactory.getGoodsList(GOODS_LIST_REQUEST, storeId, meal, choiceDate, week, this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void insertFoodsToDb(FoodInfo foodInfo) {
        // Runs on the single scheduler, so quick taps read and write the row one after another. The
        // meal (date, meal, week) is recorded first, then the cart row for the same id, date and
        // meal is incremented, or inserted with count 1 if absent. The cart is reloaded on the main
        // thread afterwards.
        Flowable.just(foodInfo).subscribeOn(Schedulers.single()).flatMap((Function<FoodInfo, Flowable<Integer>>) foodsInfo -> {
            FoodMealInfo mealInfo = new FoodMealInfo();
            mealInfo.setChoiceDate(foodInfo.getChoiceDate());
            mealInfo.setMeal(foodInfo.getMeal());
            mealInfo.setWeek(foodInfo.getWeek());
            ShopCarDataManager.insertFoodMeal(mealInfo);
            // A row is keyed by id, date and meal, and only the first match is read, so the same
            // dish for lunch and dinner keeps separate counts.
            List<FoodInfo> list = ShopCarDataManager.getFoodListForCarById(foodsInfo.getId(), foodsInfo.getChoiceDate(), foodsInfo.getMeal());
            if (list.size() > 0) {  //针对某一种食物数量的修改
                FoodInfo carFoodInfo = list.get(0);
                // A row holding 2 becomes 3.
                int count = carFoodInfo.getCount() + 1;
                ShopCarDataManager.updateFoodsCountById(carFoodInfo.getId(), foodsInfo.getChoiceDate(), foodsInfo.getMeal(), count);
            } else { //保存食物到数据库
                // This sets the count on the caller's own object before it is stored.
                foodsInfo.setCount(1);
                ShopCarDataManager.insertFoodsToCar(foodsInfo);
            }
            // The subscriber ignores the emitted value; it only triggers the cart reload.
            return Flowable.just(1);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            getShopCarFoodsFromDb();
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFoodsFromDb(String id, String choiceDate, String meal) {
        // Each call removes one unit, one call after another. A count of 3 becomes 2, and a count
        // of 1 deletes the row. The delete is also issued when no matching row exists. The
        // returned row count only triggers the reload.
        Flowable.just(id).subscribeOn(Schedulers.single()).flatMap((Function<String, Flowable<Integer>>) foodId -> {
            // The captured id and foodId hold the same value, since the chain starts from
            // just(id).
            List<FoodInfo> list = ShopCarDataManager.getFoodListForCarById(id, choiceDate, meal);
            if (list.size() > 0){
                FoodInfo foodInfo = list.get(0);
                int count = foodInfo.getCount();
                if (count > 1){ //某一种食物的数量修改
                    count = count - 1;
                    int row=ShopCarDataManager.updateFoodsCountById(id, choiceDate, meal, count);
                    return Flowable.just(row);
                }else {
                    int row =ShopCarDataManager.deleteFoodFromCarById(foodId, choiceDate, meal);
                    return Flowable.just(row);
                }
            }else {
                int row = ShopCarDataManager.deleteFoodFromCarById(foodId, choiceDate, meal);
                return Flowable.just(row);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(count -> {
            getShopCarFoodsFromDb();
        });
    }

    //刷新菜单
    @Override
    public void refreshFoodsList() {
        // Only the displayed counters are zeroed; cart rows in the database are untouched, and the
        // next getShopCarFoodsFromDb restores them.
        if(mOnLineFoodList.size() > 0){
            for(FoodInfo foodInfo : mOnLineFoodList){
                foodInfo.setCount(0);
            }
            mOrderDishesAdapter.notifyDataSetChanged();
        }
    }

    //更新Item菜品
    @Override
    public void refreshFoodsItem(FoodInfo foodInfo) {
        if (foodInfo == null ){
            return;
        }

        if (mOnLineFoodList.size() > 0) {
            for (FoodInfo info : mOnLineFoodList) {
                // The match is on id only, so every menu entry with that id, whatever its date or
                // meal, takes the new count.
                if (TextUtils.equals(foodInfo.getId(), info.getId())){
                    info.setCount(foodInfo.getCount());
                }
            }
        }
        // Notifies even when the menu is empty or no id matched.
        mOrderDishesAdapter.notifyDataSetChanged();
    }

    // 获取失效Item
    @Override
    public List<FoodInfo> getDownLineFoodList() {
        // Returns the live list rather than a copy, so ids a caller adds here are filtered out,
        // and deleted, on the next cart load.
        return mDownLineFoodList;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getShopCarFoodsFromDb() {
        // Loads the cart for mStoreId and leaves out any item whose id is in mDownLineFoodList.
        // Each such row is also deleted from the cart. The counts are merged on the main thread,
        // where the adapter reads them.
        mDisposables.add(Flowable.just("").subscribeOn(Schedulers.io()).flatMap((Function<String, Flowable<List<FoodInfo>>>) s -> {
            // Every cart row for the store, across all dates and meals.
            List<FoodInfo> foodSource = ShopCarDataManager.getFoodListForCar(mStoreId);  //原来的数据
            List<FoodInfo> onLineFoodSource = new ArrayList<>();  //去除失效菜品后的数据
            // With an empty cart or no offline items there is nothing to filter, and the cart list
            // passes through unchanged.
            if (foodSource.size() > 0 && mDownLineFoodList.size() > 0){
                boolean flag;
                for (int i = 0; i < foodSource.size(); i++) {
                    FoodInfo foodInfo = foodSource.get(i);
                    flag = false;
                    for (int j = 0; j < mDownLineFoodList.size(); j++) {
                        FoodInfo downLineInfo = mDownLineFoodList.get(j);
                        if (foodInfo.getId().equals(downLineInfo.getId())){
                            flag = true;
                            // The offline row is removed from the database during this pass, so it
                            // stays gone on later loads as well.
                            ShopCarDataManager.deleteFoodFromCarById(foodInfo.getId(), foodInfo.getChoiceDate(), foodInfo.getMeal());
                            break;
                        }
                    }
                    if (!flag){
                        onLineFoodSource.add(foodInfo);
                    }
                }
                return Flowable.just(onLineFoodSource);
            }else {
                return Flowable.just(foodSource);
            }
        }).observeOn(AndroidSchedulers.mainThread()).flatMap((Function<List<FoodInfo>, Flowable<List<FoodInfo>>>) carFoodList -> {
            // When the cart is empty this step changes no counters; notifyDataAdapter zeroes them
            // in that case.
            if (mOnLineFoodList.size() > 0 && carFoodList.size() > 0){
                // 显示在线菜品
                for (int i = 0; i < mOnLineFoodList.size(); i++) {
                    FoodInfo onLineInfo = mOnLineFoodList.get(i);
                    // Resetting first means a dish removed from the cart shows 0 instead of
                    // keeping its old count.
                    onLineInfo.setCount(0);
                    for (int j = 0; j < carFoodList.size(); j++) {
                        FoodInfo carInfo = carFoodList.get(j);
                        if (onLineInfo.getId().equals(carInfo.getId()) && TextUtils.equals(onLineInfo.getChoiceDate() , carInfo.getChoiceDate()) && TextUtils.equals(onLineInfo.getMeal(), carInfo.getMeal())){
                            // Every cart row matching id, date and meal is added, so rows of 2 and
                            // 1 give 3.
                            int count = onLineInfo.getCount() + carInfo.getCount();
                            onLineInfo.setCount(count);
                        }
                    }
                }
            }
            return Flowable.just(carFoodList);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(carFoodList -> {
            notifyDataAdapter(carFoodList);
        }));
    }

    //刷新数据
    private void notifyDataAdapter(List<FoodInfo> foodInfoList){
        // Each row adds price times count: rows of price 12 count 3 and price 5 count 2 give a
        // total price of 46 and a total count of 5.
        int totalPrice = 0;  //用户商品总价格
        int totalCount = 0; // 用户商品的数量
        try {
            if(foodInfoList.size() > 0){
                for(FoodInfo foodInfo : foodInfoList){
                    int price = foodInfo.getPrice();
                    int count = foodInfo.getCount();
                    totalPrice += (price * count);
                    totalCount += count;
                }
            }
            view.setTotalPrice(totalPrice,0,0);
            view.setTotalCount(totalCount);

            //刷新
            if (mOnLineFoodList.size() > 0 && foodInfoList.size() > 0){
                mOrderDishesAdapter.notifyDataSetChanged();
            }

            //显示数据
            if (foodInfoList.size() == 0){
                if (mOnLineFoodList.size() > 0){
                    for (FoodInfo onLineInfo: mOnLineFoodList) {
                        onLineInfo.setCount(0);
                    }
                }
                mOrderDishesAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            // Any exception, including one thrown by the view calls, is printed and swallowed, so
            // the totals shown may stay as they were.
            e.printStackTrace();
        }

    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);

        // Loading stops before dispatch for every request code, including codes this class does
        // not handle.
        view.onLoadFinished();
        if (requestCode == APPOINT_DATE_REQUEST) { //订餐周
            // The reply arrives as an untyped Object, so it is serialized back to JSON and parsed
            // again into typed lists.
            String json = ApiCache.gson.toJson(object);
            resolveWeek(json);
        } else if (requestCode == GOODS_LIST_REQUEST) { // 点菜数据
            String json = ApiCache.gson.toJson(object);
            resolveGoodsData(json);
        }
    }

    @Override
    public void onFail(int requestCode, int statusCode, String message) {
        super.onFail(requestCode, statusCode, message);
        // On failure only the loading state ends; the menu, cart and week data stay as they were.
        view.onLoadFinished();
    }

    /**
     * 解析菜品数据
     */
    @SuppressLint("CheckResult")
    private void resolveGoodsData(String json){
        // Both lists are emptied for a new goods response, so menu items and stale-item
        // filtering never carry over from an earlier date or meal.
        if (mDownLineFoodList != null && mDownLineFoodList.size() > 0){
            // This list is cleared at once on the calling thread, while the menu list is only
            // replaced later, after parsing finishes on the main thread.
            mDownLineFoodList.clear();
        }

        // Parsing and flattening run on io into a new list; the adapter's list is refilled on the
        // main thread. The first dish of each category is flagged with setShowClassify(true).
        // Categories with no goods add nothing; a response that does not parse changes nothing.
        mDisposables.add(Flowable.just(json).subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<List<FoodClassifyInfo>>>) goodsJson -> {
                    List<FoodClassifyInfo> classifyList = ApiCache.gson.fromJson(goodsJson, new TypeToken<List<FoodClassifyInfo>>() {}.getType());
                    return Flowable.just(classifyList);
                }).flatMap((Function<List<FoodClassifyInfo>, Flowable<List<FoodInfo>>>) foodClassifyInfos -> {
                    List<FoodInfo> onLineFoodList = new ArrayList<>();
                    for(FoodClassifyInfo classifyInfo : foodClassifyInfos){
                        List<FoodInfo> foodInfoList = classifyInfo.getGoods();
                        if(foodInfoList == null){
                            continue;
                        }
                        if(foodInfoList.size() > 0){
                            foodInfoList.get(0).setShowClassify(true);
                        }
                        onLineFoodList.addAll(foodInfoList);
                    }
                    return Flowable.just(onLineFoodList);
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<FoodInfo>>() {
            @Override
            public void accept(List<FoodInfo> foodInfos) throws Exception {
                //清空集合的数据，重新加载
                mOnLineFoodList.clear();
                // Refilling in place keeps the adapter and view pointing at the same list.
                mOnLineFoodList.addAll(foodInfos);
                //紧接着获取餐车数据，然后更新美食数据
                getShopCarFoodsFromDb();

                // The view receives the same instance the adapter reads.
                view.setFoodsListData(mOnLineFoodList);
                // The menu first redraws with the counts that came with the reply; the cart reload
                // started above redraws again once its counts are merged.
                mOrderDishesAdapter.notifyDataSetChanged();
            }
        }, Throwable::printStackTrace));
    }

    //解析订餐周数据
    @SuppressLint("CheckResult")
    private void resolveWeek(String json) {
        mDisposables.add(Flowable.just(json).subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<List<WeekInfo>>>) weekJson -> {
                    List<WeekInfo> list = ApiCache.gson.fromJson(weekJson, new TypeToken<List<WeekInfo>>() {
                    }.getType());
                    return Flowable.just(list);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<WeekInfo>>() {
                    @Override
                    public void accept(List<WeekInfo> list) {
                        // An empty week list leaves the view untouched, with no week adapter and
                        // no default week.
                        if (list.size() > 0) {
                            WeekInfo weekInfo = list.get(0);
                            // The first week is marked checked and passed to the view as the
                            // default selection.
                            weekInfo.setChecked(true);
                            WeekAdapter weekAdapter = new WeekAdapter(context, list);
                            view.setWeekAdapter(weekAdapter);
                            view.setDefaultWeek(list.get(0));
                        }
                    }
                }));
    }
}
