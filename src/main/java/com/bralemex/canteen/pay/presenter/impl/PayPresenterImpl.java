/*
 * Presenter for the pay screen that sends order requests through ApiDataFactory with itself as the
 * callback, then routes each answer by request code to its IPayView. Network responses arrive as
 * untyped objects; they are turned back into JSON with the shared Gson and parsed into typed beans
 * on an io thread, and results are delivered on the main thread. The Alipay path runs the blocking
 * PayTask on an io thread and reports the status and memo back to the view. A failed request or an
 * empty order answer makes the view restore its pay controls.
 */
package com.bralemex.canteen.pay.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;

import com.alipay.sdk.app.PayTask;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.order.bean.OrderDetailInfo;
import com.bralemex.canteen.order.bean.WeChatOrderInfo;
import com.bralemex.canteen.pay.PayActivity;
import com.bralemex.canteen.pay.PayResult;
import com.bralemex.canteen.pay.ScanPayActivity;
import com.bralemex.canteen.pay.bean.PayParams;
import com.bralemex.canteen.pay.presenter.PayPresenter;
import com.bralemex.canteen.pay.view.IPayView;

import es.dmoral.toasty.Toasty;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class PayPresenterImpl extends BasePresenter<IPayView> implements PayPresenter {
    /**
     * Request codes tag each call so onSuccess can tell the order creation answer (10) from the
     * order detail answer (102).
     */
    private static final int ORDER_REQUEST = 10;
    private static final int ORDER_INFO_REQUEST = 102;
    /**
     * Pay type given to the most recent getPayOrder call; empty until then.
     */
    private String mPayType = "";

    public PayPresenterImpl(Context context, IPayView view) {
        super(context, view);
    }

    @Override
    public void getPayOrder(PayParams params, String payType) {
        mPayType = payType;
        ApiDataFactory.getPayOrder(ORDER_REQUEST, params, this);
    }

    @Override
    public void aliPay(String sign) {
        aliPayAction(sign);
    }

    @Override
    public void getOrderDetail(String payNo) {
        ApiDataFactory.getOrderDetail(ORDER_INFO_REQUEST, payNo, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // Answers with any other request code go only to the base class.
        if (requestCode == ORDER_REQUEST) {
            if(data != null){
                // Round-trips the untyped response through JSON to rebuild it as a
                // WeChatOrderInfo.
                resolveOrderParams(ApiCache.gson.toJson(data));
            }else{
                // A null order answer gives the user back the pay controls and a warning toast
                // instead of an order.
                view.onFocusPayView();
                Toasty.warning(context, "服务没有响应").show();
            }
        } else if(requestCode == ORDER_INFO_REQUEST) {
            resolveOrderDetail(ApiCache.gson.toJson(data));
        }
    }

    @Override
    public void onFail(int requestCode, int errorCode, String message) {
        super.onFail(requestCode, errorCode, message);
        // Every failure, whichever request it belongs to, restores the pay view and shows the
        // server message.
        view.onFocusPayView();
        view.onLoadError(message);
    }


    @SuppressLint("CheckResult")
    private void resolveOrderParams(String data) {
        Flowable.just(data).subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    WeChatOrderInfo chatOrderInfo = ApiCache.gson.fromJson(s, WeChatOrderInfo.class);
                    if(chatOrderInfo != null){
                        return Flowable.just(chatOrderInfo);
                    }
                    // Falls back to an object built from a fresh Parcel so the view always
                    // receives a non-null order.
                    return Flowable.just(new WeChatOrderInfo(Parcel.obtain()));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(weChatOrderInfo -> view.onSubmitOrderResult(weChatOrderInfo));
    }



    @SuppressLint("CheckResult")
    private void aliPayAction(String info) {
        Flowable.just(info).subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    // The Alipay task is created and run on the io thread
                    PayTask alipay;
                    // PayTask needs the hosting activity; only the two pay activities are
                    // recognised.
                    if (context instanceof PayActivity) {
                        alipay = new PayTask((PayActivity) context);
                    } else if (context instanceof ScanPayActivity) {
                        alipay = new PayTask((ScanPayActivity) context);
                    } else {
                        alipay = null;
                    }
                    // payV2 blocks until the Alipay flow ends, hence the io thread; with no usable
                    // activity an empty result map is passed on, so PayResult is built from no
                    // entries.
                    return Flowable.just(alipay != null ? alipay.payV2(info, true) : new HashMap<String, String>());
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    PayResult payResult = new PayResult(r);
                    String resultStatus = payResult.getResultStatus();
                    String resultInfo = payResult.getMemo();
                    view.onAliPayResult(resultStatus, resultInfo);
                });
    }

    /**
     * Parses the order detail on the io thread and hands it to the view on the main thread; an
     * answer with no order to show, e.g. a success with a null result, restores the pay view and
     * warns instead.
     */
    @SuppressLint("CheckResult")
    private void resolveOrderDetail(String data) {
        Flowable.just(data).subscribeOn(Schedulers.io())
                .flatMap(s -> {
                    OrderDetailInfo detail = ApiCache.gson.fromJson(s, OrderDetailInfo.class);
                    return Flowable.just(detail);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    view.setOrderDetail(r);
                }, e -> {
                    view.onFocusPayView();
                    view.onLoadError("服务没有响应");
                });
    }
}
