/*
 * Shows one order's details. onCreate passes the "orderNo" intent extra to OrderInfoPresenterImpl,
 * which reports back through setOrderDetail or onLoadError. setOrderDetail fills the header views,
 * turns the goods JSON into the meal list and picks what to show from the order state: an unpaid
 * order gets a pay button and a countdown, a paid one its payment rows. The stored detail later
 * feeds the pay button, which opens PayActivity, and onDestroy cancels the countdown.
 */
package com.bralemex.canteen.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.order.adapter.OrderInfoMealAdapter;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.OrderMealInfo;
import com.bralemex.canteen.order.presenter.impl.OrderInfoPresenterImpl;
import com.bralemex.canteen.order.view.IOrderInfoView;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.util.DataUtil;
import com.bralemex.canteen.util.OrderDownTimerUtils;
import com.cy.translucentparent.StatusNavUtils;
import com.example.commonlibrary.widget.NoScrollListView;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class OrderInfoActivity extends BaseActivity implements IOrderInfoView {

    @BindView(R.id.text_order_no)
    TextView mTextOrderNo;
    @BindView(R.id.text_create_time)
    TextView mTextCreateTime;
    @BindView(R.id.food_list_view)
    NoScrollListView mFoodListView;
    @BindView(R.id.text_total_count)
    TextView mTextTotalCount;
    @BindView(R.id.text_pay_fee)
    TextView mTextPayFee;
    @BindView(R.id.text_order_state)
    TextView mTextOrderState;
    @BindView(R.id.text_pay_action)
    TextView mTextPayAction;
    @BindView(R.id.text_pay_hint)
    TextView mTextPayHint;
    @BindView(R.id.linear_pay_time)
    LinearLayout mLinearPayTime;
    @BindView(R.id.linear_pay_type)
    LinearLayout mLinearPayType;
    @BindView(R.id.text_pay_time)
    TextView mTextPayTime;
    @BindView(R.id.text_pay_type)
    TextView mTextPayType;

    /**
     * Set by setOrderDetail and read by onViewClick for the fee and order number passed to the pay
     * screen.
     */
    private OrderDetailInfo mOrderDetailInfo;
    /**
     * Created only for orders in the CREATED state and stays null otherwise, which onDestroy
     * checks.
     */
    private OrderDownTimerUtils mOrderDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initStatusBarColor();
        initToolBar(true);
        // Binding must follow setContentView so the annotated views already exist in the inflated
        // layout.
        ButterKnife.bind(this);
        mTitle.setText(getString(R.string.text_order_info_title));
        String orderNo = getIntent().getStringExtra("orderNo");
        OrderInfoPresenterImpl orderInfoPresenter = new OrderInfoPresenterImpl(this, this);
        orderInfoPresenter.getOrderDetail(orderNo);
    }

    @Override
    public void onLoadError(String errorMessage) {
        showWarning(errorMessage);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void setOrderDetail(OrderDetailInfo orderDetailInfo) {
        mOrderDetailInfo = orderDetailInfo;
        String orderState = orderDetailInfo.getState();
        String payTime = orderDetailInfo.getPayTime();
        String payType = orderDetailInfo.getPayType();
        mTextOrderNo.setText(orderDetailInfo.getOrderNo());
        mTextCreateTime.setText(orderDetailInfo.getCreatedTime());
        mTextTotalCount.setText("共" + orderDetailInfo.getGoodsAmount() + "份");
        mTextPayFee.setText(DataUtil.formatPrice(orderDetailInfo.getPayFee()));

        String jsonStr = orderDetailInfo.getGoods();
        // The goods field is a JSON array string. Gson needs the TypeToken to keep the
        // OrderMealInfo element type, which type erasure would otherwise lose.
        List<OrderMealInfo> orderMealInfoList = ApiCache.gson.fromJson(jsonStr, new TypeToken<List<OrderMealInfo>>() {
        }.getType());
        OrderInfoMealAdapter orderInfoMealAdapter = new OrderInfoMealAdapter(this, orderMealInfoList);
        mFoodListView.setAdapter(orderInfoMealAdapter);

        // Only CREATED and PAID change the layout; any other state leaves the pay action, hint and
        // payment rows as the layout sets them. TextUtils.equals also accepts a null state without
        // throwing.
        if (TextUtils.equals(orderState, "CREATED")) {
            mTextPayAction.setVisibility(View.VISIBLE);
            mTextPayHint.setVisibility(View.VISIBLE);
            mTextOrderState.setTextColor(ContextCompat.getColor(this, R.color.textPriceColor));
            startTimer(orderDetailInfo.getExpireTime());
        } else if (TextUtils.equals(orderState, "PAID")) {
            mTextOrderState.setText("订单已支付");
            // Time and type rows appear only when both values are present.
            if (payTime != null && payType != null) {
                mLinearPayTime.setVisibility(View.VISIBLE);
                mLinearPayType.setVisibility(View.VISIBLE);
                mTextPayTime.setText(payTime);
                mTextPayType.setText(ApiCache.getInstance().getPayName(payType));
            }
        }
    }

    /**
     * Relies on mOrderDetailInfo being set, which setOrderDetail does before it makes this action
     * visible for a CREATED order.
     */
    @OnClick(R.id.text_pay_action)
    public void onViewClick() {
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("payFee", mOrderDetailInfo.getPayFee());
        intent.putExtra("orderNo", mOrderDetailInfo.getOrderNo());
        startActivity(intent);
    }

    /**
     * expireTime is in seconds and is scaled to milliseconds for a countdown that ticks every 1000
     * ms. For example, 900 becomes 900000 ms, which is fifteen minutes of one-second ticks.
     */
    private void startTimer(int expireTime) {
        mOrderDownTimerUtils = new OrderDownTimerUtils(mTextOrderState, expireTime * 1000, 1000L);
        mOrderDownTimerUtils.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown ends with the screen; it no longer holds or writes its views.
        if (mOrderDownTimerUtils != null) {
            mOrderDownTimerUtils.cancel();
        }
    }

}
