/*
 * Shows one canteen's dishes for a chosen meal and day and lets the user fill a cart and go on to
 * order submission. Meal-list taps and week taps update mMeal, mWeek and mChoiceDate, and each
 * change asks OrderDishesPresenter for the goods list again. The presenter feeds results back
 * through the IOrderDishesView methods that set adapters, list data, totals and the cart count.
 * Plus and minus taps change a dish's count in place and pass the change to the presenter. The
 * badge count is also cached in ApiCache under carTotalCount. Submission needs a logged-in user
 * and a non-zero mSellPrice, going through LoginActivity first when there is no user.
 */
package com.bralemex.canteen.seller.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.ScrollRecyclerView;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.order.OrderSubmitActivity;
import com.bralemex.canteen.seller.adapter.FoodsCategoryListAdapter;
import com.bralemex.canteen.seller.adapter.OrderDishesAdapter;
import com.bralemex.canteen.seller.adapter.WeekAdapter;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.seller.bean.MealType;
import com.bralemex.canteen.seller.bean.WeekInfo;
import com.bralemex.canteen.seller.presenter.OrderDishesPresenter;
import com.bralemex.canteen.seller.presenter.impl.OrderDishesPresenterImpl;
import com.bralemex.canteen.seller.view.IOrderDishesView;
import com.bralemex.canteen.shopcar.view.BezierShopCarModule;
import com.bralemex.canteen.shopcar.view.ShopCarListWindow;
import com.bralemex.canteen.util.DataUtil;
import com.example.commonlibrary.util.NoFastClickUtils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * <span>销售模块</span>
 */

public class OrderDishesActivity extends BaseActivity implements IOrderDishesView,
        OrderDishesAdapter.OnItemClickListener {

    @BindView(R.id.goods_meal_list)
    ListView mGoodsCateGoryView; // 商品分类列表
    @BindView(R.id.goods_recycleView)
    RecyclerView mGoodsView; // 商品列表
    @BindView(R.id.relative_parent)
    RelativeLayout mRelativeParent; // 布局参数
    @BindView(R.id.image_shop_car)
    ImageView mImageShopCar;
    @BindView(R.id.text_car_count)
    TextView mTextCarCount; // 购物车数量
    @BindView(R.id.relative_bottom)
    RelativeLayout mRelativeMain;
    @BindView(R.id.text_total_price)
    TextView mTextTotalPrice; // 合计
    @BindView(R.id.view_float)
    View mViewFloat;
    @BindView(R.id.text_empty_data)
    TextView mTextEmptyData;
    @BindView(R.id.week_recycle_view)
    ScrollRecyclerView mWeekRecyclerView;

    /**
     * Rebuilt on every cart-icon tap that finds a non-zero cached count; the confirm button
     * dismisses it if it is still showing.
     */
    private ShopCarListWindow mShopCarListWindow; // 购物车列表
    private String mCanteen;
    /**
     * Ties startLoginAc to onActivityResult, which resumes submission only for this request code.
     */
    private static final int LOGIN_REQUEST_CODE = 10;
    private List<MealType> mMealTypeList;
    /**
     * Sale part of the cart total from setTotalPrice; zero is treated as an empty cart and blocks
     * submission, and a non-zero value is sent as totalPrice to OrderSubmitActivity.
     */
    private int mSellPrice;
    /**
     * mMeal, mWeek and mChoiceDate form the current goods-list filter; meal taps set the first,
     * and week taps and setDefaultWeek set the other two. Every change re-requests the list with
     * all three.
     */
    private String mMeal;
    private String mWeek;
    private String mChoiceDate;
    private OrderDishesPresenter mOrderDishesPresenter;
    /**
     * Latest list from setFoodsListData; onItemClick changes counts on these objects and then
     * redraws mOrderDishesAdapter, and does nothing while this is still null.
     */
    private List<FoodInfo> mFoodsListData;
    private OrderDishesAdapter mOrderDishesAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_order_dishes);
        ButterKnife.bind(this);

        initToolBar(true);
        initStatusBarColor();

        Intent intent = getIntent();
        mCanteen = intent.getStringExtra("canteen");
        String canteenName = intent.getStringExtra("canteenName");
        String mealTypeStr = intent.getStringExtra("mealTypeStr");

        // The presenter is built before initMealData because the meal click listener calls it. It
        // is registered as a lifecycle observer, which needs the concrete OrderDishesPresenterImpl
        // type.
        mOrderDishesPresenter = new OrderDishesPresenterImpl(this, mCanteen, this);
        getLifecycle().addObserver((OrderDishesPresenterImpl) mOrderDishesPresenter);

        // Picks the first meal before the date request is made, so mMeal is already set when a day
        // is chosen.
        initMealData(mealTypeStr);

        mTitle.setText(canteenName);
        mOrderDishesPresenter.getAppointDate(mCanteen);

        initViews();
    }

    @Override
    public void onLoadFinished() {
    }

    /**
     * The cart may have changed on other screens (an order submitted, a logout), so badge, total
     * and counts are read again from the cart store.
     */
    @Override
    public void onResume() {
        super.onResume();
        mOrderDishesPresenter.getShopCarFoodsFromDb();
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    private void initViews() {
        // 设置显示一排
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mWeekRecyclerView.setLayoutManager(manager);

        // 设置列表数据
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mGoodsView.setLayoutManager(layoutManager);

        // The badge starts from the count cached by setTotalCount until a fresh total arrives;
        // zero hides it but keeps its space, since INVISIBLE is used rather than GONE.
        int carCount = ApiCache.getInstance().getInt("carTotalCount");
        if (carCount != 0) {
            mTextCarCount.setText(String.valueOf(carCount));
            mTextCarCount.setVisibility(View.VISIBLE);
        } else {
            mTextCarCount.setVisibility(View.INVISIBLE);
        }
    }

    private void initMealData(String mealTypeStr) {
        // Gson returns null for a null extra; in that case the meal list gets no adapter and mMeal
        // stays null.
        mMealTypeList = ApiCache.gson.fromJson(mealTypeStr, new TypeToken<List<MealType>>() {
        }.getType());
        if (mMealTypeList != null && mMealTypeList.size() > 0) {
            // The first meal starts checked and its id becomes the initial filter.
            mMeal = mMealTypeList.get(0).getId();
            mMealTypeList.get(0).setChecked(true);
            FoodsCategoryListAdapter adapter = new FoodsCategoryListAdapter(mMealTypeList, this);
            mGoodsCateGoryView.setAdapter(adapter);
            // Single selection: the tapped meal is checked and every meal with a different id is
            // unchecked. The goods list then reloads for it with the current date and week.
            mGoodsCateGoryView.setOnItemClickListener((parent, view, position, id) -> {
                MealType mealType = mMealTypeList.get(position);
                mealType.setChecked(true);
                mMeal = mealType.getId();
                for (MealType type : mMealTypeList) {
                    if (!mealType.getId().equals(type.getId())) {
                        type.setChecked(false);
                    }
                }
                adapter.notifyDataSetChanged();
                mOrderDishesPresenter.getGoodsList(mCanteen, mMeal, mChoiceDate, mWeek);
            });
        }
    }

    @Override
    public void setFoodsListAdapter(OrderDishesAdapter orderDishesAdapter) {
        // The activity receives plus and minus taps from the adapter, and keeps the adapter so
        // onItemClick can redraw it.
        orderDishesAdapter.setOnItemClickListener(this);
        this.mOrderDishesAdapter = orderDishesAdapter;
        mGoodsView.setAdapter(orderDishesAdapter);
    }


    @Override
    public void setFoodsListData(List<FoodInfo> foodsListData) {
        this.mFoodsListData = foodsListData;
        // An empty list swaps the recycler for the empty-data text.
        if (mFoodsListData.size() > 0) {
            mTextEmptyData.setVisibility(View.GONE);
            mGoodsView.setVisibility(View.VISIBLE);
        } else {
            mTextEmptyData.setVisibility(View.VISIBLE);
            mGoodsView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setTotalPrice(int totalSalePrice, int totalDeliveryPrice, int totalPrice) {
        // The label shows totalPrice plus totalSalePrice, while only totalSalePrice is kept for
        // submission; e.g. totalSalePrice 1200 with totalPrice 300 shows formatPrice(1500) and
        // sets mSellPrice to 1200.
        mTextTotalPrice.setText(DataUtil.formatPrice(totalPrice + totalSalePrice));
        this.mSellPrice = totalSalePrice;
    }

    @Override
    public void setTotalCount(int totalCount) {
        if (totalCount == 0) {
            mTextCarCount.setVisibility(View.INVISIBLE);
        } else {
            mTextCarCount.setVisibility(View.VISIBLE);
            mTextCarCount.setText(String.valueOf(totalCount));
        }
        // Cached so that initViews and showShopCar read the same count later.
        ApiCache.getInstance().putInt("carTotalCount", totalCount);
    }

    @Override
    public void setWeekAdapter(WeekAdapter weekAdapter) {
        mWeekRecyclerView.setAdapter(weekAdapter);
        // Matches by date_day, so every entry with the tapped day is checked and the rest are
        // cleared. week_k is kept as text and date as the chosen date before the goods list
        // reloads.
        weekAdapter.setOnItemClickListener((view, position) -> {
            List<WeekInfo> weekList = weekAdapter.getWeekList();
            WeekInfo weekInfo = weekList.get(position);
            for (WeekInfo week : weekList) {
                if (TextUtils.equals(weekInfo.getDate_day(), week.getDate_day())) {
                    week.setChecked(true);
                } else {
                    week.setChecked(false);
                }
            }
            weekAdapter.notifyDataSetChanged();
            mWeek = String.valueOf(weekInfo.getWeek_k());
            mChoiceDate = weekInfo.getDate();
            mOrderDishesPresenter.getGoodsList(mCanteen, mMeal, mChoiceDate, mWeek);
        });
    }

    @Override
    public void setDefaultWeek(WeekInfo weekInfo) {
        // Sets the starting day the same way a week tap does, but leaves the week entries' checked
        // flags untouched.
        mWeek = String.valueOf(weekInfo.getWeek_k());
        mChoiceDate = weekInfo.getDate();
        mOrderDishesPresenter.getGoodsList(mCanteen, mMeal, mChoiceDate, mWeek);
    }

    @OnClick({R.id.image_shop_car, R.id.relative_confirm})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_shop_car: // 展示购物车
                showShopCar();
                break;
            case R.id.relative_confirm: // 提交订单
                // Nothing happens unless NoFastClickUtils.isNoFastClick allows this tap.
                if (NoFastClickUtils.isNoFastClick()) {
                    if (UserAuthInfo.getUserAuthInfo() == null) { // 没有获取到该商户的个人信息
                        startLoginAc();
                    } else {
                        // A zero sale total counts as an empty cart.
                        if (mSellPrice == 0) {
                            showWarning(getString(R.string.text_empty_shop_car));
                        } else {
                            // Closes an open cart popup before the submit screen opens.
                            if (mShopCarListWindow != null && mShopCarListWindow.isShowing()) {
                                mShopCarListWindow.dismiss();
                            }
                            Intent intent = new Intent(this, OrderSubmitActivity.class);
                            intent.putExtra("canteen", mCanteen);
                            intent.putExtra("totalPrice", mSellPrice);
                            // The action string and the canteen and totalPrice extras match on all
                            // three submit paths: this button, onViewToPay and onActivityResult.
                            intent.setAction("normal");
                            startActivity(intent);
                        }
                    }
                }

                break;
        }
    }

    private void showShopCar() {
        // Without a canteen extra no cart list is shown.
        if (mCanteen == null) {
            return;
        }
        int carCount = ApiCache.getInstance().getInt("carTotalCount");
        // The popup opens only when the cached count is non-zero, and a fresh window is built each
        // time from the presenter's getDownLineFoodList.
        if (carCount != 0) {
            mShopCarListWindow = new ShopCarListWindow(this, mCanteen,
                    mOrderDishesPresenter.getDownLineFoodList(),
                    new ShopCarListWindow.ShopCarCallListener() {
                        @Override
                        public void onClearShopCarResult() {
                            mTextCarCount.setVisibility(View.INVISIBLE);
                            mShopCarListWindow.dismiss();
                            mTextTotalPrice.setText("");
                            mOrderDishesPresenter.refreshFoodsList();
                        }

                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onShopCarChangeListener() {
                            // Any change inside the popup re-reads the cart, as onResume does.
                            mOrderDishesPresenter.getShopCarFoodsFromDb();
                        }

                        @Override
                        public void onCarCurrentItem(FoodInfo foodInfo) {
                            // Hands the changed cart item to the presenter so it can update the
                            // matching dish in the list.
                            mOrderDishesPresenter.refreshFoodsItem(foodInfo);
                        }

                        @Override
                        public void onViewToPay() {

                            // Same checks as the confirm button, except that the popup is not
                            // dismissed before the submit screen opens.
                            if (NoFastClickUtils.isNoFastClick()) {
                                if (UserAuthInfo.getUserAuthInfo() == null) { // 没有获取到该商户的个人信息
                                    startLoginAc();
                                } else {
                                    if (mSellPrice == 0) {
                                        showWarning(getString(R.string.text_empty_shop_car));
                                    } else {
                                        Intent intent =
                                                new Intent(OrderDishesActivity.this, OrderSubmitActivity.class);
                                        intent.putExtra("canteen", mCanteen);
                                        intent.putExtra("totalPrice", mSellPrice);
                                        intent.setAction("normal");
                                        startActivity(intent);
                                    }
                                }
                            }
                        }
                    });

            mShopCarListWindow.showAtLocation(mRelativeMain, Gravity.BOTTOM, 0, 0);
            // The overlay appears with the popup and is hidden by its dismiss listener, however
            // the popup closes.
            mViewFloat.setVisibility(View.VISIBLE);
            mShopCarListWindow.setOnDismissListener(() -> mViewFloat.setVisibility(View.GONE));
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(int type, View view, int position) {
        // Taps that arrive before the first setFoodsListData are ignored.
        if (mFoodsListData == null) {
            return;
        }
        // Type 1 adds one of the dish and type 2 removes one; other types do nothing.
        if (type == 1) { // 加菜
            // 点击后动画
            BezierShopCarModule bezierShopCarModule = new BezierShopCarModule(mRelativeParent, view, mImageShopCar);
            // The animated dot starts from the centre of the tapped view.
            bezierShopCarModule.bezierCurveAnimation(this, 900, R.drawable.ic_shop_point,
                    view.getWidth() / 2, view.getHeight() / 2);
            // The badge is made visible at once, before the cart write.
            mTextCarCount.setVisibility(View.VISIBLE);
            // The count changes on the main thread, where the adapter reads it.
            // notifyDataSetChanged and the database insert follow in a later main-thread turn.
            Flowable.just(mFoodsListData)
                    .flatMap(foodList -> {
                        // The loop only acts at index position; e.g. a dish at position 2 with
                        // count 3 becomes 4, and that FoodInfo is then inserted.
                        for (int i = 0; i < foodList.size(); i++) {
                            if (position == i) {
                                int checkCount = foodList.get(position).getCount() + 1;
                                foodList.get(position).setCount(checkCount);
                                break;
                            }
                        }
                        return Flowable.just(mOrderDishesAdapter);
                    }).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    adapter -> {
                        mOrderDishesAdapter.notifyDataSetChanged();
                        mOrderDishesPresenter.insertFoodsToDb(mFoodsListData.get(position));
                    });
        } else if (type == 2) { // 减菜
            // Decrements the tapped dish in place (e.g. 2 becomes 1), asks the presenter to delete
            // by its id, choice date and meal, then redraws.
            for (int i = 0; i < mFoodsListData.size(); i++) {
                if (position == i) {
                    int checkCount = mFoodsListData.get(position).getCount() - 1;
                    mFoodsListData.get(position).setCount(checkCount);
                    break;
                }
            }
            FoodInfo foodInfo = mFoodsListData.get(position);
            mOrderDishesPresenter.deleteFoodsFromDb(foodInfo.getId(), foodInfo.getChoiceDate(), foodInfo.getMeal());
            mOrderDishesAdapter.notifyDataSetChanged();
        }
    }

    private void startLoginAc() {
        Intent intent = new Intent(this, LoginActivity.class);
        // Tags the login request; its result is handled in onActivityResult.
        intent.putExtra("loginAction", "submitOrder");
        startActivityForResult(intent, LOGIN_REQUEST_CODE /* 登录返回code */);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful login, order submission starts right away with the current mSellPrice
        // and canteen, unless the cart is empty.
        if (requestCode == LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (mSellPrice == 0) {
                showWarning(getString(R.string.text_empty_shop_car));
                return;
            }
            Intent intent = new Intent(this, OrderSubmitActivity.class);
            intent.putExtra("canteen", mCanteen);
            intent.putExtra("totalPrice", mSellPrice);
            intent.setAction("normal");
            startActivity(intent);
        }
    }
}
