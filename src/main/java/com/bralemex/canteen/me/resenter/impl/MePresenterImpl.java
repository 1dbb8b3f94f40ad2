/*
 * Fetches the current user's profile and hands it to the me view. getUserInfo starts the request
 * with this presenter as callback. onSuccess checks the request code and null, then
 * resolveUserInfo parses the response on an IO thread and delivers it on the main thread.
 */
package com.bralemex.canteen.me.resenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.me.resenter.MePresenter;
import com.bralemex.canteen.me.view.IMeView;
import com.bralemex.canteen.network.ApiDataFactory;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MePresenterImpl extends BasePresenter<IMeView> implements MePresenter {

    /**
     * Matched in onSuccess so only this request's response is parsed as a profile.
     */
    private static final int USER_INFO_CODE = 0x65;

    public MePresenterImpl(Context context, IMeView view) {
        super(context, view);
    }

    @Override
    public void getUserInfo() {
        ApiDataFactory.getUserInfo(USER_INFO_CODE, this);
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (requestCode == USER_INFO_CODE) {
            if (object != null) {
                // The response arrives as an untyped Object, so it is turned back into JSON with
                // the shared Gson to be mapped onto UserInfo.
                resolveUserInfo(ApiCache.gson.toJson(object));
            }
        }
    }

    @Override
    public void onFail(int requestCode, int failCode, String msg) {
        super.onFail(requestCode, failCode, msg);
    }

    @SuppressLint("CheckResult")
    private void resolveUserInfo(String json) {
        Flowable.just(json).subscribeOn(Schedulers.io()).flatMap(s -> {
            UserInfo info = ApiCache.gson.fromJson(s, UserInfo.class);
            // A null parse result is replaced by an empty UserInfo, so setUserInfo never receives
            // null.
            return Flowable.just(info == null ? new UserInfo() : info);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(userInfo -> view.setUserInfo(userInfo));
    }

}
