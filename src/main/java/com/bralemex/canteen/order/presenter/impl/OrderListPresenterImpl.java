/*
 * Pages through the user's orders and keeps one list that the OrderAdapter shows. The constructor
 * builds the adapter on that list and hands it to the view at once. getOrderList and
 * refreshOrderList ask for page 1, and loadMoreOrderList asks for the next page; isResume and
 * mPage record which kind of request was last sent. Each success is parsed off the main thread,
 * then on the main thread it either replaces or extends the list before the view's indicators are
 * stopped.
 */
package com.bralemex.canteen.order.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.common.ListResponseModel;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.adapter.OrderAdapter;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.presenter.OrderListPresenter;
import com.bralemex.canteen.order.view.IOrderListView;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述:订单列表
 */
public class OrderListPresenterImpl extends BasePresenter<IOrderListView> implements OrderListPresenter {

    /***
     * 订单列表码
     */
    private static final int ORDER_LIST_CODE = 101;
    /**
     * Page size sent with every request.
     */
    private static final int LIMIT = 10;
    /**
     * One-based number of the page last requested.
     */
    private int mPage = 1;
    private OrderAdapter mOrderAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and never replaced; a new list
     * would not reach the adapter.
     */
    private List<OrderDetailInfo> mOrderDetailInfoList = new ArrayList<>();
    /**
     * True when the last request was for page 1 (load or refresh), false after a load-more; onFail
     * and the merge below read it.
     */
    private boolean isResume = false;

    public OrderListPresenterImpl(Context context, IOrderListView view) {
        super(context, view);
        mOrderAdapter = new OrderAdapter(context, mOrderDetailInfoList);
        // The view must be ready for setOrderAdapter before this presenter is built.
        view.setOrderAdapter(mOrderAdapter);
    }

    @Override
    public void getOrderList() {
        isResume = true;
        mPage = 1;
        ApiDataFactory.getOrderList(ORDER_LIST_CODE, mPage, LIMIT, this);
    }

    @Override
    public void refreshOrderList() {
        isResume = true;
        mPage = 1;
        ApiDataFactory.getOrderList(ORDER_LIST_CODE, mPage, LIMIT, this);
    }

    @Override
    public void loadMoreOrderList() {
        isResume = false;
        // mPage advances before the request; a failure moves it back (onFail), an empty page does
        // not. For example, two load-mores after the first load request pages 2 and 3.
        mPage++;
        ApiDataFactory.getOrderList(ORDER_LIST_CODE, mPage, LIMIT, this);
    }

    /***
     * 请求订单列表回调
     * @param code
     * @param result
     */
    @Override
    public void onSuccess(int code, Object result) {
        super.onSuccess(code, result);

        // Only list responses are parsed; ORDER_LIST_CODE is the one code this class sends.
        if (code == ORDER_LIST_CODE){
            String data = ApiCache.gson.toJson(result);
            resolveOrderData(data);
        }
    }

    @Override
    public void onFail(int code, int apiCode, String msg) {
        super.onFail(code, apiCode, msg);
        // A failed load-more gives its page back for the next one to ask for again; the indicators
        // stop as after a success, so the user can refresh or load more again.
        if (!isResume){
            mPage--;
        }
        view.onLoadError(msg);
        view.onLoadFinished();
    }

    @SuppressLint("CheckResult")
    private void resolveOrderData(String data) {
        Flowable.just(data)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<ListResponseModel>>() {
                    @Override
                    public Flowable<ListResponseModel> apply(String s) throws Exception {
                        return Flowable.just(ApiCache.gson.fromJson(s, ListResponseModel.class));
                    }
                }).flatMap(new Function<ListResponseModel, Flowable<String>>() {
            @Override
            public Flowable<String> apply(ListResponseModel listResponseModel) throws Exception {
                // The records are written back to JSON so the next step can read them as a typed
                // list through a TypeToken.
                return Flowable.just(ApiCache.gson.toJson(listResponseModel.getRecords()));
            }
        })
                .flatMap(new Function<String, Flowable<List<OrderDetailInfo>>>() {
                    @Override
                    public Flowable<List<OrderDetailInfo>> apply(String orderStr) throws Exception {
                        List<OrderDetailInfo> orderDetailInfoList = ApiCache.gson.fromJson(orderStr, new TypeToken<List<OrderDetailInfo>>(){}.getType());
                        // Gson gives null for JSON null, for example when the response has no
                        // records, so null becomes an empty list and counts as an empty page.
                        if (orderDetailInfoList == null){
                            return Flowable.just(new ArrayList<OrderDetailInfo>());
                        }
                        return Flowable.just(orderDetailInfoList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<OrderDetailInfo>>() {
                    @Override
                    public void accept(List<OrderDetailInfo> orderDetailInfoList) throws Exception {

                        if (orderDetailInfoList.size() > 0){
                            // Both conditions hold only after a load-more: with mPage 2 and
                            // isResume false, that page's rows are appended, while a page-1 load
                            // or refresh replaces the list.
                            if (mPage != 1 && !isResume){
                                mOrderDetailInfoList.addAll(orderDetailInfoList);
                            }else{
                                mOrderDetailInfoList.clear();
                                mOrderDetailInfoList.addAll(orderDetailInfoList);
                            }
                            mOrderAdapter.notifyDataSetChanged();
                            view.onEmptyData(false);
                        }else{
                            // An empty load-more page leaves the list and the empty view as they
                            // are; only an empty first page clears the list and shows the empty
                            // view.
                            if (mPage <= 1){
                                view.onEmptyData(true);
                                mOrderDetailInfoList.clear();
                                mOrderAdapter.notifyDataSetChanged();
                            }
                        }

                        // Stops the refresh and load indicators on every response (onFail too),
                        // whether or not it held rows.
                        view.onLoadFinished();
                    }
                });
    }
}
