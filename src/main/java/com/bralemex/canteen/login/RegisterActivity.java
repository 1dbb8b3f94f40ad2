/*
 * Registers a new user. The phone and code arrive as intent extras, the enterprise list is loaded
 * at start, and the user picks an enterprise from a drop-down popup. Register sends the phone, the
 * code and the chosen enterprise id. A successful register is followed by a login with the same
 * phone and code, and only that login ends the screen with RESULT_OK. One progress dialog spans
 * the whole register-then-login sequence.
 */
package com.bralemex.canteen.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.bean.EnterpriseInfo;
import com.bralemex.canteen.login.presenter.RegisterPresenter;
import com.bralemex.canteen.login.presenter.impl.RegisterPresenterImpl;
import com.bralemex.canteen.login.view.EnterprisePopupWindow;
import com.bralemex.canteen.login.view.IRegisterView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新用户注册：选择所属企业后注册，注册成功后用同一手机号和验证码登录
 */
public class RegisterActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.text_phone)
    TextView mTextPhone;

    @BindView(R.id.text_enterprise)
    TextView mTextEnterprise;

    private RegisterPresenter mRegisterPresenter;
    private List<EnterpriseInfo> mEnterpriseList;
    private EnterpriseInfo mEnterprise;
    private String mPhone;
    private String mCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must precede ButterKnife.bind and initToolBar, which both find views in
        // it; initToolBar in turn fills mTitle, which is used just below.
        setContentView(R.layout.activity_register);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("注册");
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
        mTextPhone.setText(mPhone);
        mRegisterPresenter = new RegisterPresenterImpl(this, this);
        // The answer arrives in setEnterpriseList; until then a tap on the enterprise field warns
        // and retries.
        mRegisterPresenter.getEnterpriseList();
    }

    @OnClick({R.id.text_enterprise, R.id.text_action_register})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.text_enterprise:
                // A missing or empty list triggers another fetch, so a later tap can open the
                // popup.
                if (mEnterpriseList == null || mEnterpriseList.isEmpty()) {
                    showWarning("暂无企业信息");
                    mRegisterPresenter.getEnterpriseList();
                    return;
                }
                View popView = LayoutInflater.from(this).inflate(R.layout.popup_enterprise, null);
                EnterprisePopupWindow popupWindow = new EnterprisePopupWindow(this, popView, mEnterpriseList,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setEnterpriseClickListener(enterpriseInfo -> {
                    // The register branch checks this field, so registering stays blocked until
                    // the user makes a pick.
                    mEnterprise = enterpriseInfo;
                    mTextEnterprise.setText(enterpriseInfo.getName());
                });
                popupWindow.showAsDropDown(mTextEnterprise);
                break;
            case R.id.text_action_register:
                if (mEnterprise == null) {
                    showWarning("请选择所属企业");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("phone", mPhone);
                params.put("code", mCode);
                // The chosen enterprise's id goes out under the key school.
                params.put("school", mEnterprise.getId());
                // Not cancelable, so the dialog stays up until loadError, a failed register or the
                // login result dismisses it.
                showProgressDialog("正在注册", false);
                mRegisterPresenter.registerUser(params);
                break;
        }
    }

    @Override
    public void loadError(String message) {
        dismissProgressDialog();
        showWarning(message);
    }

    @Override
    public void setEnterpriseList(List<EnterpriseInfo> enterpriseList) {
        mEnterpriseList = enterpriseList;
    }

    @Override
    public void onRegisterResult(boolean success) {
        if (success) {
            // The dialog stays showing through this second call; onLoginSuccess or loadError
            // closes it.
            mRegisterPresenter.authLogin(mPhone, mCode);
        } else {
            dismissProgressDialog();
        }
    }

    @Override
    public void onLoginSuccess() {
        dismissProgressDialog();
        showSuccess("注册成功");
        setResult(RESULT_OK);
        finish();
    }
}
