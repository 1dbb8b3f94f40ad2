/*
 * Signs a user in with a phone number and an SMS code, or hands off to registration when the
 * number is unknown. Typing into the phone field shows or hides the clear icon and turns the "get
 * code" button on only at exactly 11 characters. A code request goes to LoginPresenter, whose
 * onSmsCode callback records whether the number exists and starts a 60-second countdown on the
 * button. The login button then either calls authLogin or opens RegisterActivity for a result. A
 * successful login, or a RESULT_OK from any activity this screen started, goes through onSignedIn.
 */
package com.bralemex.canteen.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.presenter.LoginPresenter;
import com.bralemex.canteen.login.presenter.impl.LoginPresenterImpl;
import com.bralemex.canteen.login.view.ILoginView;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.privacy.AgreementActivity;
import com.bralemex.canteen.privacy.PrivacyActivity;
import com.bralemex.canteen.util.CountDownTimerUtils;
import com.bralemex.canteen.util.DataUtil;
import com.cy.translucentparent.StatusNavUtils;

/**
 * 用户登录：输入手机号并获取验证码，手机号已存在则直接登录，
 * 否则跳转注册界面完成注册
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    @BindView(R.id.edit_name)
    EditText mEditName;

    @BindView(R.id.text_sms_code)
    TextView mTextActionSmsCode;//获取验证码

    @BindView(R.id.image_clear)
    ImageView mImageClear;

    @BindView(R.id.edit_sms_code)
    EditText mEditSmsCode;//验证码

    /**
     * Requests go out through this presenter, and their results come back through the ILoginView
     * callbacks overridden below.
     */
    private LoginPresenter mLoginPresenter;
    /**
     * Set to true by the first onSmsCode callback and never reset, so login stays blocked until at
     * least one code request has succeeded.
     */
    private boolean isSendSmsCode;
    /**
     * Only meaningful once isSendSmsCode is true, and overwritten by each later onSmsCode.
     */
    private boolean isUserExist;//判断手机号是否存在 true 代表存在，否则代表不存在
    private CountDownTimerUtils mTimerUtils;//验证码倒计时，界面销毁时取消

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_step1);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initStatusBarColor();
        // Binding has to come before the lines below, because they touch the bound views, which
        // are still null until this call.
        ButterKnife.bind(this);
        mLoginPresenter = new LoginPresenterImpl(this, this);
        // The button starts disabled, and only the phone watcher turns it on, once the field holds
        // 11 characters.
        mTextActionSmsCode.setClickable(false);
        mTextActionSmsCode.setEnabled(false);
        mobileListener();
    }

    @OnClick({R.id.image_clear, R.id.text_sms_code, R.id.text_action_login, R.id.text_action_privacy, R.id.text_action_agreement})
    public void onViewClick(View view) {
        String userTel = mEditName.getText().toString();
        switch (view.getId()) {
            case R.id.image_clear://清除手机号
                mEditName.setText("");
                break;
            case R.id.text_sms_code://获取验证码
                if (TextUtils.isEmpty(userTel)) {
                    showWarning(getString(R.string.text_tel_empty));
                    return;
                }
                // An 11-character length is enough to enable the button, but a value that fails
                // DataUtil.isPhone is still refused here before any request is made.
                if (!DataUtil.isPhone(userTel)) {
                    showWarning(getString(R.string.text_tel_error));
                    return;
                }
                mLoginPresenter.getMemberSmsCode(userTel);
                break;
            case R.id.text_action_login://用户登录 || 去注册
                //1.判断短信验证码 和 手机号是否存在
                String tel    = mEditName.getText().toString();
                String pwd    = mEditSmsCode.getText().toString();
                if (TextUtils.isEmpty(tel)) {
                    showWarning(getString(R.string.text_tel_empty));
                    return;
                }

                if (TextUtils.isEmpty(pwd)) {
                    showWarning(getString(R.string.text_pwd_empty));
                    return;
                }

                // This checks only that a code was sent in this screen's lifetime, not that the
                // typed code matches it.
                if (!isSendSmsCode) {
                    showWarning("请先发送验证码");
                    return;
                }
                // An existing number logs in directly. An unknown one carries the typed phone and
                // code to RegisterActivity, which finishes the flow.
                if (isUserExist) {
                    mLoginPresenter.authLogin(tel, pwd);
                } else {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    intent.putExtra("phone", mEditName.getText().toString());
                    intent.putExtra("code", mEditSmsCode.getText().toString());
                    // The request code 102 is not checked in onActivityResult, which acts on any
                    // RESULT_OK.
                    startActivityForResult(intent, 102);
                }
                break;
            case R.id.text_action_privacy://隐私协议
                Intent privacyIntent = new Intent(this, PrivacyActivity.class);
                startActivity(privacyIntent);
                break;
            case R.id.text_action_agreement://用户协议
                Intent agreementIntent = new Intent(this, AgreementActivity.class);
                startActivity(agreementIntent);
                break;
        }
    }

    @Override
    public void onAuthLogin(boolean isSuccess, String data) {
        // A failed login changes nothing here, so the user stays on this screen with the fields
        // intact.
        if (isSuccess) {
            showSuccess(getString(R.string.login_success));
            onSignedIn();
        }
    }

    /**
     * Started for result by OrderDishesActivity: hand back there so the order continues;
     * otherwise go on to MainActivity.
     */
    private void onSignedIn() {
        // When the extra is absent, getStringExtra yields null, and the equals call on the literal
        // is then false rather than throwing.
        if ("submitOrder".equals(getIntent().getStringExtra("loginAction"))) {
            setResult(RESULT_OK);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 发送短信
     *
     * @param isExists 登录手机号 是否存在
     */
    @Override
    public void onSmsCode(boolean isExists) {
        isSendSmsCode = true;
        //如果为true (代表存在否则注册)反之则相反
        isUserExist = isExists;
        // 60 000 ms in 1 000 ms steps: each tick writes the remaining seconds in front of the
        // sms_code_later text, and when it finishes the button is enabled again with the get_again
        // text.
        mTimerUtils = new CountDownTimerUtils(60 * 1000, 1000);
        mTimerUtils.start();
        // The listener is attached after start(); ticks are delivered on later callbacks, so the
        // first label update is not lost.
        mTimerUtils.setOnDownTimerListener(new CountDownTimerUtils.OnDownTimerListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void currentSeconds(long seconds) {
                mTextActionSmsCode.setClickable(false);
                mTextActionSmsCode.setEnabled(false);
                mTextActionSmsCode.setText(seconds + getString(R.string.sms_code_later));
            }

            @Override
            public void onTimeFinished() {
                mTextActionSmsCode.setClickable(true);
                mTextActionSmsCode.setEnabled(true);
                mTextActionSmsCode.setText(getString(R.string.get_again));
            }
        });
    }

    private void mobileListener() {
        mEditName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                if (TextUtils.isEmpty(value)) {
                    mImageClear.setVisibility(View.GONE);
                } else {
                    mImageClear.setVisibility(View.VISIBLE);
                }
                // The count is raw characters. Ten typed digits keep the button gray and disabled,
                // and the 11th enables it with the confirm background. Deleting one digit disables
                // it again.
                if (value.length() == 11) {
                    mTextActionSmsCode.setClickable(true);
                    mTextActionSmsCode.setEnabled(true);
                    mTextActionSmsCode.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.confirm_action_selector));
                } else {
                    mTextActionSmsCode.setClickable(false);
                    mTextActionSmsCode.setEnabled(false);
                    mTextActionSmsCode.setBackground(ContextCompat.getDrawable(LoginActivity.this, R.drawable.login_bg_gray_selector));
                }
            }
        });
    }

    @Override
    public void onLoadFinished() {
        dismissProgressDialog();
    }

    @Override
    public void onLoadError(String error) {
        showWarning(error);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent; cancelling it stops callbacks into views of
        // a destroyed activity.
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        /**
         * 注册完成后跳转首页
         */
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, ends the login screen as a login does.
        // Other results keep the login screen open.
        if (resultCode == RESULT_OK) {
            onSignedIn();
        }
    }

}
