/*
 * Changes the account's phone number in two steps that share phone validation. The SMS button
 * disables itself, asks the presenter for a code, and on success starts a 60-second countdown that
 * re-enables the button. Confirm also needs a non-empty code; it shows a progress dialog and
 * submits the phone and code. changeResult handles both a failed code request and the result of
 * the change. mCounting keeps it from enabling the SMS button while a countdown is running.
 */
package com.bralemex.canteen.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.setting.presenter.BindTelPresenter;
import com.bralemex.canteen.setting.presenter.impl.BindTelPresenterImpl;
import com.bralemex.canteen.setting.view.IBindTelView;
import com.bralemex.canteen.util.CountDownTimerUtils;
import com.bralemex.canteen.util.DataUtil;

/**
 * 更换手机号：先向新号码发送验证码，再提交号码和验证码
 */
public class BindTelActivity extends BaseActivity implements IBindTelView {

    @BindView(R.id.edit_phone)
    EditText mEditPhone;

    @BindView(R.id.edit_sms_code)
    EditText mEditSmsCode;

    @BindView(R.id.text_sms_code)
    TextView mTextSmsCode;

    private BindTelPresenter mBindTelPresenter;
    /**
     * Set when a countdown starts and cleared when it ends; changeResult reads it before enabling
     * the SMS button.
     */
    private boolean mCounting;//验证码倒计时中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_tel);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("更换手机号");
        mBindTelPresenter = new BindTelPresenterImpl(this, this);
    }

    @OnClick({R.id.text_sms_code, R.id.text_confirm})
    public void onViewClick(View view) {
        // Both buttons pass through this check: the phone must be non-empty and pass
        // DataUtil.isPhone before either action runs.
        String phone = mEditPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showWarning("请输入手机号");
            return;
        }
        if (!DataUtil.isPhone(phone)) {
            showWarning("手机号格式不正确");
            return;
        }
        if (view.getId() == R.id.text_sms_code) {
            // Disabled at once so repeated taps send no second request; it is enabled again when
            // the countdown ends or when changeResult reports a failure while no countdown is
            // running.
            mTextSmsCode.setEnabled(false);
            mBindTelPresenter.bindSmsCode(phone);
            return;
        }
        // The code is checked only for confirm, since the SMS button returned above.
        String code = mEditSmsCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showWarning("请输入验证码");
            return;
        }
        showProgressDialog("正在提交", true);
        mBindTelPresenter.changeTel(phone, code);
    }

    @Override
    public void onSmsCode(boolean success, String result) {
        // Runs the same whatever success and result hold, so any call starts a new countdown.
        showSuccess("验证码已发送");
        mCounting = true;
        // Counts 60 000 ms in 1 000 ms steps, updating the button label on each tick.
        CountDownTimerUtils timerUtils = new CountDownTimerUtils(60 * 1000, 1000);
        timerUtils.start();
        timerUtils.setOnDownTimerListener(new CountDownTimerUtils.OnDownTimerListener() {
            @Override
            public void currentSeconds(long seconds) {
                mTextSmsCode.setText(seconds + "s 后重新获取");
            }

            @Override
            public void onTimeFinished() {
                // Cleared before the button is enabled, so a later failure may enable it as well.
                mCounting = false;
                mTextSmsCode.setEnabled(true);
                mTextSmsCode.setText("重新获取");
            }
        });
    }

    /**
     * Also receives a failed SMS request; the code button is enabled again then.
     */
    @Override
    public void changeResult(boolean success, String msg) {
        // Dismissed on every result, including an SMS failure that did not open the dialog.
        dismissProgressDialog();
        if (success) {
            showSuccess("手机号修改成功");
            finish();
        } else {
            // Enabled only when no countdown runs; a failed phone change during the countdown
            // leaves the button disabled until the timer ends.
            if (!mCounting) {
                mTextSmsCode.setEnabled(true);
            }
            showWarning(msg);
        }
    }
}
