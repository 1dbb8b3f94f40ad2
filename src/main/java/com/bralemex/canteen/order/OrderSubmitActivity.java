/*
 * Confirms a cart order for one canteen. onCreate reads the canteen and total-price extras and
 * asks OrderSubmitPresenterImpl for the locally saved meal types. setFoodMealTypeList hands these
 * back to the presenter to load the cart foods, which arrive through setFoodList and
 * setOrderSubmitFoodAdapter. The confirm tap turns those foods into an OrderParamsV and submits it
 * behind a progress dialog. On success, setOrderDetailInfo clears the cart, opens PayActivity with
 * the new order and closes this screen.
 */
package com.bralemex.canteen.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.order.adapter.OrderSubmitFoodAdapter;
import com.bralemex.canteen.order.bean.FoodMealInfo;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.params.FoodsParams;
import com.bralemex.canteen.order.bean.params.OrderParamsV;
import com.bralemex.canteen.order.presenter.OrderSubmitPresenter;
import com.bralemex.canteen.order.presenter.impl.OrderSubmitPresenterImpl;
import com.bralemex.canteen.order.view.IOrderSubmitView;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.seller.bean.FoodInfo;
import com.bralemex.canteen.util.DataUtil;
import com.cy.translucentparent.StatusNavUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.reactivestreams.Publisher;

public class OrderSubmitActivity extends BaseActivity implements IOrderSubmitView {

    @BindView(R.id.text_pay_fee)
    TextView mTextPayFee;
    @BindView(R.id.food_list_view)
    ListView mFoodListView;
    private OrderSubmitPresenter mOrderSubmitPresenter;
    /**
     * Null until the presenter delivers the cart; onViewClick treats null and empty alike.
     */
    private List<FoodInfo> mFoodInfoList;
    private String mCanteen;
    /**
     * Read from the "totalPrice" extra, defaults to 0 when absent, and is sent as both the pay fee
     * and the total fee.
     */
    private int mPayFee;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_submit_order);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initToolBar(true);
        initStatusBarColor();
        mTitle.setText(getString(R.string.text_submit_order));
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mCanteen = intent.getStringExtra("canteen");
        mPayFee = intent.getIntExtra("totalPrice", 0);
        mOrderSubmitPresenter = new OrderSubmitPresenterImpl(this, this, mCanteen);
        // Starts the load chain that ends in setFoodList; confirming before it finishes gives the
        // no-goods warning.
        mOrderSubmitPresenter.getFoodMealListFromDb();
        mTextPayFee.setText(DataUtil.formatPrice(mPayFee));
    }

    @OnClick(R.id.relative_confirm)
    public void onViewClick() {
        if (mFoodInfoList != null && mFoodInfoList.size() > 0) {
            OrderParamsV orderParamsV = new OrderParamsV();
            List<FoodsParams> foodsParamsList = new ArrayList<>();
            // Each cart food becomes one goods entry carrying its count, chosen date, id, meal and
            // week.
            for (FoodInfo foodInfo : mFoodInfoList) {
                FoodsParams foodsParams = new FoodsParams();
                foodsParams.setAmount(foodInfo.getCount());
                foodsParams.setChoiceDate(foodInfo.getChoiceDate());
                foodsParams.setId(foodInfo.getId());
                foodsParams.setMeal(foodInfo.getMeal());
                foodsParams.setWeek(foodInfo.getWeek());
                foodsParamsList.add(foodsParams);
            }
            orderParamsV.setGoods(foodsParamsList);
            orderParamsV.setCanteen(mCanteen);
            orderParamsV.setEnterprise(ApiCache.getInstance().getString("enterprise"));
            orderParamsV.setPayFee(mPayFee);
            orderParamsV.setTotalFee(mPayFee);
            orderParamsV.setPlatform("ANDROID");
            // requireNonNull throws NullPointerException if no user auth info is stored, so the
            // order is never sent without a user id.
            orderParamsV.setUser(Objects.requireNonNull(UserAuthInfo.getUserAuthInfo()).getXUserId());
            // The presenter dismisses this dialog by calling onLoadError or onLoadFinish.
            showProgressDialog("正在提交", true);
            mOrderSubmitPresenter.submitOrder(orderParamsV);
        } else {
            showWarning("没有商品");
        }
    }

    @Override
    public void setFoodList(List<FoodInfo> foodInfoList) {
        mFoodInfoList = foodInfoList;
    }

    @Override
    public void onLoadError(String errorMessage) {
        dismissProgressDialog();
        showWarning(errorMessage);
    }

    @Override
    public void onLoadFinish() {
        dismissProgressDialog();
    }

    /**
     * The cart is cleared only after the server returns an order. The pay screen receives that
     * order's fee and number, and finish removes this screen from the back stack.
     */
    @Override
    public void setOrderDetailInfo(OrderDetailInfo orderDetailInfo) {
        clearShopCar();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payFee", orderDetailInfo.getPayFee());
        intent.putExtra("orderNo", orderDetailInfo.getOrderNo());
        startActivity(intent);
        finish();
    }

    /**
     * Runs ShopCarDataManager.clearShopCar on an io thread and delivers its Integer result to the
     * main thread, where it is ignored. The subscription is not kept, so nothing cancels it if the
     * activity ends first.
     */
    @SuppressLint("CheckResult")
    private void clearShopCar() {
        Flowable.just("")
                .subscribeOn(Schedulers.io()).flatMap(new Function<String, Publisher<Integer>>() {
            @Override
            public Publisher<Integer> apply(String s) throws Exception {
                return Flowable.just(ShopCarDataManager.clearShopCar());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer o) throws Exception {

            }
        });
    }

    /**
     * Part of the load chain: the meal types go straight back so the presenter can fetch the
     * matching cart foods.
     */
    @Override
    public void setFoodMealTypeList(List<FoodMealInfo> foodMealInfoList) {
        mOrderSubmitPresenter.getShopCarFoodsFromDb(foodMealInfoList);
    }

    @Override
    public void setOrderSubmitFoodAdapter(OrderSubmitFoodAdapter orderSubmitFoodAdapter) {
        mFoodListView.setAdapter(orderSubmitFoodAdapter);
    }
}
