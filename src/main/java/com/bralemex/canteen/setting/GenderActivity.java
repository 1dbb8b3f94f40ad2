/*
 * Lets the user change their gender. Tapping the male or female view shows a progress dialog and
 * asks the presenter to save 1 or 2. The presenter answers through onGenderResult, which closes
 * the dialog. On success it shows a message and finishes the screen; otherwise it shows the
 * returned message as a warning.
 */
package com.bralemex.canteen.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.setting.presenter.GenderPresenter;
import com.bralemex.canteen.setting.presenter.impl.GenderPresenterImpl;
import com.bralemex.canteen.setting.view.IGenderView;

/**
 * 修改性别：1 男，2 女
 */
public class GenderActivity extends BaseActivity implements IGenderView {

    private GenderPresenter mGenderPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("修改性别");
        mGenderPresenter = new GenderPresenterImpl(this, this);
    }

    @OnClick({R.id.text_male, R.id.text_female})
    public void onViewClick(View view) {
        showProgressDialog("正在保存", true);
        // Any id other than text_male maps to 2, so the female view sends 2 and the male view
        // sends 1.
        mGenderPresenter.setUserGender(view.getId() == R.id.text_male ? 1 : 2);
    }

    @Override
    public void onGenderResult(boolean success, String msg) {
        dismissProgressDialog();
        if (success) {
            showSuccess("性别修改成功");
            finish();
        } else {
            showWarning(msg);
        }
    }
}
