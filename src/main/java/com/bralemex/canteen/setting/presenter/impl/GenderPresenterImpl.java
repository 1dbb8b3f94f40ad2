/*
 * Submits the user's gender through ApiDataFactory with this presenter as the listener, then
 * forwards the outcome of that request to the view.
 */
package com.bralemex.canteen.setting.presenter.impl;

import android.content.Context;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.setting.presenter.GenderPresenter;
import com.bralemex.canteen.setting.view.IGenderView;

public class GenderPresenterImpl extends BasePresenter<IGenderView> implements GenderPresenter {

    private final static int SET_GENDER_CODE = 101;

    public GenderPresenterImpl(Context context, IGenderView v) {
        super(context, v);
    }

    @Override
    public void setUserGender(int gender) {
        ApiDataFactory.setUserGender(SET_GENDER_CODE,gender,this);
    }

    @Override
    public void onSuccess(int requestCode, Object model) {
        super.onSuccess(requestCode, model);
        // The request code is not checked, since this presenter issues only one kind of request;
        // every success counts as the gender result.
        view.onGenderResult(true,"");
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMessage) {
        super.onFail(requestCode, errorCode, errorMessage);
        // Every failure passes the server's message straight to the view.
        view.onGenderResult(false,errorMessage);
    }
}
