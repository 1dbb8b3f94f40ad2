/*
 * Presenter for the main screen that only passes its context and view to BasePresenter and adds no
 * requests of its own.
 */
package com.bralemex.canteen.main.presenter.impl;

import android.content.Context;

import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.main.presenter.MainPresenter;
import com.bralemex.canteen.main.view.IMainView;

public class MainPresenterImpl extends BasePresenter<IMainView> implements MainPresenter {

    public MainPresenterImpl(Context context, IMainView view) {
        super(context, view);
    }
}
