/*
 * Shows the signed-in user's order list and routes its gestures. On each resume it checks for a
 * stored login: without one it shows the login prompt, with one it asks OrderListPresenterImpl for
 * page 1. The presenter hands back its adapter when it is built, then calls onEmptyData,
 * onLoadError and onLoadFinished as responses arrive. Pull-to-refresh and load-more go back to the
 * presenter, and taps on rows, menus and pay buttons open the matching screen.
 */
package com.bralemex.canteen.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseFragment;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.order.OrderInfoActivity;
import com.bralemex.canteen.order.OrderMenuDialog;
import com.bralemex.canteen.order.adapter.OrderAdapter;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.OrderMealInfo;
import com.bralemex.canteen.order.presenter.OrderListPresenter;
import com.bralemex.canteen.order.presenter.impl.OrderListPresenterImpl;
import com.bralemex.canteen.order.view.IOrderListView;
import com.bralemex.canteen.pay.PayActivity;
import com.zhangxq.refreshlayout.QRefreshLayout;

public class OrderFragment extends BaseFragment implements IOrderListView,
        QRefreshLayout.OnRefreshListener, QRefreshLayout.OnLoadListener, OrderAdapter.OnMenuItemClickListener {

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which nulls the
     * bound view fields below.
     */
    private Unbinder unbinder;
    @BindView(R.id.refresh_layout) QRefreshLayout mRefreshLayout;
    @BindView(R.id.order_list_view) ListView mOrderListView;
    @BindView(R.id.relative_empty_login) RelativeLayout mRelativeEmptyLogin;
    @BindView(R.id.linear_empty_view) RelativeLayout mRelativeEmptyView;


    /**
     * Created in each onCreateView; it owns the order list and the adapter shown in
     * mOrderListView.
     */
    private OrderListPresenter mOrderListPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Binding has to come before the presenter is built, because its constructor calls
        // setOrderAdapter, which uses mOrderListView.
        unbinder = ButterKnife.bind(this, view);
        mOrderListPresenter = new OrderListPresenterImpl(mActivity, this);
        return view;
    }

    public static OrderFragment getInstance(){
        OrderFragment orderFragment = new OrderFragment();
        // Arguments are set to an empty Bundle; nothing in this class reads them.
        orderFragment.setArguments(new Bundle());
        return orderFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login, order details or payment fetches page 1
        // again.
        loadData();
    }

    @OnClick(R.id.btn_login)
    public void onViewClick(){
        startActivity(new Intent(mActivity, LoginActivity.class));
    }

    private void loadData(){
        // A null auth info means no login: the order list is not requested, and the empty-list
        // view is hidden so only the login prompt shows.
        if (UserAuthInfo.getUserAuthInfo() != null){
            mRelativeEmptyLogin.setVisibility(View.GONE);
            mOrderListPresenter.getOrderList();
        }else{
            mRelativeEmptyLogin.setVisibility(View.VISIBLE);
            mRelativeEmptyView.setVisibility(View.GONE);
        }
        // Listeners are attached even when logged out, so a pull or load-more still reaches the
        // presenter.
        mRefreshLayout.setOnLoadListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onLoadFinished() {
        // A response may arrive after onDestroyView has nulled the bound views, so the null check
        // keeps a late callback from touching them.
        if (mRefreshLayout != null){
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.setLoading(false);
        }
    }

    @Override
    public void setOrderAdapter(OrderAdapter orderAdapter) {
        // Called from the presenter's constructor; the listener is set before the adapter is shown
        // so taps on the first rows reach this fragment.
        orderAdapter.setOnMenuItemClickListener(this);
        mOrderListView.setAdapter(orderAdapter);
    }

    @Override
    public void onEmptyData(boolean isEmpty) {
        if (mRelativeEmptyView != null){
            if (isEmpty){
                mRelativeEmptyView.setVisibility(View.VISIBLE);
            }else{
                mRelativeEmptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoadError(String message) {
        showWarning(message);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null){
            unbinder.unbind();
        }
    }

    @Override
    public void onRefresh() {
        mOrderListPresenter.refreshOrderList();
    }

    @Override
    public void onLoad() {
        mOrderListPresenter.loadMoreOrderList();
    }

    /*************************************************************
     * OrderAdapter.OnMenuItemClickListener interface callBack
     * @param orderMealInfo
     */
    @Override
    public void onMenuItemClick(OrderMealInfo orderMealInfo) {
       // Opens OrderMenuDialog for the tapped meal entry.
       new OrderMenuDialog(mActivity, orderMealInfo).show();
    }

    @Override
    public void onOrderItemClick(OrderDetailInfo orderDetailInfo) {
        String orderNo = orderDetailInfo.getOrderNo();
        Intent intent = new Intent(mActivity, OrderInfoActivity.class);
        // OrderInfoActivity gets only the order number, under the string key "orderNo".
        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

    @Override
    public void onPayItemClick(OrderDetailInfo orderDetailInfo) {
        Intent intent = new Intent(mActivity, PayActivity.class);
        // Both extras travel under plain string keys, so renaming a key here means renaming it
        // where PayActivity reads it.
        intent.putExtra("payFee", orderDetailInfo.getPayFee());
        intent.putExtra("orderNo", orderDetailInfo.getOrderNo());
        startActivity(intent);
    }
}
