/*
 * Sends user feedback through ApiDataFactory and tells the advice view whether it went through.
 * The presenter passes itself as the callback, so the network layer later calls onSuccess or
 * onFail. Each override runs the BasePresenter handling first, then reports true or false to the
 * view.
 */
package com.bralemex.canteen.me.resenter.impl;

import android.content.Context;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.me.bean.AdviceParams;
import com.bralemex.canteen.me.resenter.AdvicePresenter;
import com.bralemex.canteen.me.view.IAdviceView;
import com.bralemex.canteen.network.ApiDataFactory;

public class AdvicePresenterImpl extends BasePresenter<IAdviceView> implements AdvicePresenter {

    /**
     * Request code that tags this call; neither callback here checks it before reporting to the
     * view.
     */
    private static final int ADVICE_REQUEST = 0x0A;

    public AdvicePresenterImpl(Context context, IAdviceView view) {
        super(context,view);
    }

    @Override
    public void submitAdvice(AdviceParams advice) {
        ApiDataFactory.submitAdvice(ADVICE_REQUEST,advice,this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        view.onAdviceResult(true);
    }

    @Override
    public void onFail(int requestCode, int failCode, String msg) {
        super.onFail(requestCode, failCode, msg);
        view.onAdviceResult(false);
    }
}
