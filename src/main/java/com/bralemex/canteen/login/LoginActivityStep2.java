/*
 * Second login screen, where the SMS code is typed into a VerifyCodeView. It reads the phone
 * number, third-party profile fields and a platform type from the launching intent, then starts a
 * 59-second resend countdown right away. When the code is complete, it either builds a third-party
 * binding record (when a unionid was passed) or calls authLogin with the phone and code. A
 * successful login opens MainActivity and closes this screen. Tapping the timer label asks for a
 * fresh code only while the label shows the "get again" text.
 */
package com.bralemex.canteen.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.bean.UserRegisterInfo;
import com.bralemex.canteen.login.presenter.LoginPresenter;
import com.bralemex.canteen.login.presenter.impl.LoginPresenterImpl;
import com.bralemex.canteen.login.view.ILoginView;
import com.bralemex.canteen.login.view.VerifyCodeView;
import com.bralemex.canteen.main.MainActivity;
import com.bralemex.canteen.util.CountDownTimerUtils;
import com.cy.translucentparent.StatusNavUtils;

public class LoginActivityStep2 extends BaseActivity implements ILoginView {

    @BindView(R.id.text_hint_tel)
    TextView mTextHintTel;//短信发送手机号提示

    @BindView(R.id.text_timer)
    TextView mTextTimer;//倒计时

    @BindView(R.id.verify_view)
    VerifyCodeView mVerifyView;
    /**
     * Platform labels stored in mPlatformType and passed to setThirdType when binding.
     */
    private static final String QQ = "qq";
    private static final String WECHAT = "wechat";
    private static final String ALIPAY = "alipay";

    private LoginPresenter mLoginPresenter;
    private String mUserTel;
    private String mPlatformType;
    private String mAvatar;
    private String mProvince;//省份
    private String mCity;//城市
    private String mSex;//性别
    private String mNickName;//昵称
    private String mUnionId;
    private CountDownTimerUtils mTimerUtils;//重新获取倒计时，界面销毁时取消

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_step2);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        Intent intent = getIntent();
        mProvince = intent.getStringExtra("province");
        mUnionId = intent.getStringExtra("unionid");
        mNickName = intent.getStringExtra("nickName");
        mAvatar = intent.getStringExtra("avatar");
        mCity = intent.getStringExtra("city");
        mSex = intent.getStringExtra("sex");
        mLoginPresenter = new LoginPresenterImpl(this, this);
        mUserTel = intent.getStringExtra("tel");
        // The default of 3 maps to WECHAT when the extra is missing. Any value other than 2, 3 or
        // 4 leaves mPlatformType null.
        int platformType = intent.getIntExtra("platformType", 3);
        if (platformType == 2) {
            mPlatformType = QQ;
        } else if (platformType == 3) {
            mPlatformType = WECHAT;
        } else if (platformType == 4) {
            mPlatformType = ALIPAY;
        }
        // Starts as soon as the screen opens, before this screen has made any request of its own.
        // It counts down 59 s, then shows text_get_sms_again in the theme color, which is what
        // lets onViewClick resend.
        mTimerUtils = new CountDownTimerUtils(59 * 1000, 1000);
        mTimerUtils.start();
        mTimerUtils.setOnDownTimerListener(new CountDownTimerUtils.OnDownTimerListener() {
            @Override
            public void currentSeconds(long seconds) {
                mTextTimer.setText(seconds + "s 后可重新获取");
                mTextTimer.setTextColor(ContextCompat.getColor(LoginActivityStep2.this, R.color.mainTextColor));
            }

            @Override
            public void onTimeFinished() {
                mTextTimer.setText(getString(R.string.text_get_sms_again));
                mTextTimer.setTextColor(ContextCompat.getColor(LoginActivityStep2.this, R.color.main_theme_color));
            }
        });
        // A null "tel" extra is shown as the literal text "null" after the +86 prefix.
        mTextHintTel.setText("短信已发送至：" + "+86 " + mUserTel);
        initViews();
    }

    private void initViews() {
        mVerifyView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                /* UnionId 不为空时绑定第三方账号，
                 * 否则直接用手机号和验证码登录。
                 */
                showProgressDialog("正在登录", true);
                // Any non-null unionid, even an empty one, takes the binding path, and then
                // authLogin is not called.
                if (mUnionId != null) {
                    bindUser();
                } else {
                    mLoginPresenter.authLogin(mUserTel, mVerifyView.getEditContent());
                }
            }

            @Override
            public void invalidContent() {

            }
        });
    }

    //组装第三方绑定用户信息
    private void bindUser() {
        UserRegisterInfo info = new UserRegisterInfo();
        info.setPhone(mUserTel);//手机号
        info.setNickname(mNickName);//昵称
        info.setAvatar(mAvatar);//头像
        // "男" or "m" gives 1. Anything else, including null, gives 2, so an unknown sex is
        // recorded as 2.
        info.setGender(TextUtils.equals("男", mSex) || TextUtils.equals("m", mSex) ? 1 : 2);//性别
        info.setCity(mCity);//城市
        info.setProvince(mProvince);//省份
        info.setThirdType(mPlatformType);//第三方平台类型
        info.setSlat(mUnionId);//unionid
        // The code is read from the verify view at the moment input completes.
        info.setCode(mVerifyView.getEditContent());
        info.setDevice("ANDROID");
    }

    @OnClick({R.id.text_timer})
    public void onViewClick(View view) {
        // This matches the label text exactly, so a tap during the countdown (for example "42s
        // 后可重新获取") does nothing.
        if (TextUtils.equals(mTextTimer.getText().toString(), getString(R.string.text_get_sms_again))) {
            mLoginPresenter.getMemberSmsCode(mUserTel);
        }
    }

    @Override
    public void onAuthLogin(boolean isSuccess, String data) {
        // Closes the "正在登录" dialog opened in inputComplete, whatever the outcome.
        dismissProgressDialog();
        if (isSuccess) {
            showSuccess(getString(R.string.login_success));
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onSmsCode(boolean isExists) {
        showSuccess("验证码已发送");
        // The field is replaced with a new 60 s timer, and this one's finish text is "点击重新获取验证码".
        mTimerUtils = new CountDownTimerUtils(60 * 1000, 1000);
        mTimerUtils.start();
        mTimerUtils.setOnDownTimerListener(new CountDownTimerUtils.OnDownTimerListener() {
            @Override
            public void currentSeconds(long seconds) {
                mTextTimer.setText(seconds + "s 后，重新获取验证码");
            }

            @Override
            public void onTimeFinished() {
                mTextTimer.setText("点击重新获取验证码");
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
        // Stops the countdown so it cannot update mTextTimer after the activity is destroyed.
        if (mTimerUtils != null) {
            mTimerUtils.cancel();
        }
    }
}
