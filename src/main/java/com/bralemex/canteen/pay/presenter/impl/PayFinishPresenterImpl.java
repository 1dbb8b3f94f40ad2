/*
 * Presenter for the pay-finish screen that turns every network callback into a plain success or
 * failure signal on its view, whatever the request code.
 */
package com.bralemex.canteen.pay.presenter.impl;

import android.content.Context;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.pay.presenter.PayFinishPresenter;
import com.bralemex.canteen.pay.view.IPayFinishView;

public class PayFinishPresenterImpl extends BasePresenter<IPayFinishView> implements PayFinishPresenter {
    private static final int COUPON_ACTIVITY_CODE = 101;
    private static final int TAKE_INFO_REQUEST = 102;

    public PayFinishPresenterImpl(Context context, IPayFinishView view) {
        super(context, view);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        view.onLoadSuccess();
    }

    @Override
    public void onFail(int requestCode, int errorCode, String message) {
        // Only the message reaches the view; the request and error codes go no further than the
        // base class.
        super.onFail(requestCode, errorCode, message);
        view.onLoadFail(message);
    }
}
