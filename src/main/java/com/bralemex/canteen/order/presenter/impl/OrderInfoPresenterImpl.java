/*
 * Fetches one order's details and hands the parsed result to the view. getOrderDetail sends the
 * request with this presenter as callback. onSuccess turns the response into JSON, and
 * resolveOrder parses it into an OrderDetailInfo off the main thread before calling setOrderDetail
 * on the main thread.
 */
package com.bralemex.canteen.order.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.presenter.OrderInfoPresenter;
import com.bralemex.canteen.order.view.IOrderInfoView;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 功能描述:订单详情
 */
public class OrderInfoPresenterImpl extends BasePresenter<IOrderInfoView> implements OrderInfoPresenter {

    /***
     * 订单详情请求码
     */
    private static final int ORDER_DETAIL_CODE = 101;

    public OrderInfoPresenterImpl(Context context, IOrderInfoView view) {
        super(context, view);
    }

    @Override
    public void getOrderDetail(String orderId) {
        // The request code comes back in onSuccess and onFail, though this class does not check
        // it.
        ApiDataFactory.getOrderDetail(ORDER_DETAIL_CODE, orderId, this);
    }

    /***
     * 订单详情回调
     * @param code
     * @param result
     */
    @Override
    public void onSuccess(int code, Object result) {
        super.onSuccess(code, result);
        // Whatever object the network layer returns is written to JSON and read back so Gson can
        // build the typed OrderDetailInfo from it.
        String data = ApiCache.gson.toJson(result);
        resolveOrder(data);

    }

    @Override
    public void onFail(int code, int apiCode, String msg) {
        // Only the base class handles a failure; the view is not told here.
        super.onFail(code, apiCode, msg);
    }

    @SuppressLint("CheckResult")
    private void resolveOrder(String data) {
        // Parsing runs on the io scheduler, and the view is updated (or told of an error) on the
        // main thread.
        Flowable.just(data)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<OrderDetailInfo>>() {
                    @Override
                    public Flowable<OrderDetailInfo> apply(String s) throws Exception {
                        // Gson turns the JSON text null into a null object, and Flowable.just
                        // rejects null with a NullPointerException, which reaches the error
                        // consumer below.
                        return Flowable.just(ApiCache.gson.fromJson(s, OrderDetailInfo.class));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderDetailInfo>() {
                    @Override
                    public void accept(OrderDetailInfo orderDetailInfo) throws Exception {
                        view.setOrderDetail(orderDetailInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // An answer with no order to show, e.g. a success with a null result.
                        view.onLoadError("服务没有响应");
                    }
                });
    }
}
