/*
 * Requests the home data through ApiDataFactory with its own request code. In onSuccess it turns
 * the untyped result into HomeDataInfo off the main thread, then hands it to the view on the main
 * thread.
 */
package com.bralemex.canteen.home.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.home.bean.HomeDataInfo;
import com.bralemex.canteen.home.presenter.HomePresenter;
import com.bralemex.canteen.home.view.IHomeView;
import com.bralemex.canteen.network.ApiDataFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HomePresenterImpl extends BasePresenter<IHomeView> implements HomePresenter {

    /**
     * Tags this presenter's home request so onSuccess can pick its answer out from any others.
     */
    private static final int HOME_DATA_CODE = 101;

    public HomePresenterImpl(Context context, IHomeView view) {
        super(context, view);
    }

    @Override
    public void getHomeData(String enterprise) {
        ApiDataFactory.getHomeData(HOME_DATA_CODE, enterprise, this);
    }

    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        // A null result or another request code is ignored, so the view is not updated.
        if (requestCode == HOME_DATA_CODE && data != null) {
            // Serializing the result back to JSON lets the next step parse it as HomeDataInfo,
            // whatever object shape it arrived in.
            resolveHomeData(ApiCache.gson.toJson(data));
        }
    }

    @SuppressLint("CheckResult")
    private void resolveHomeData(String json) {
        Flowable.just(json).subscribeOn(Schedulers.io())
                .map(s -> ApiCache.gson.fromJson(s, HomeDataInfo.class))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(homeDataInfo -> view.setHomeDataInfo(homeDataInfo));
    }
}
