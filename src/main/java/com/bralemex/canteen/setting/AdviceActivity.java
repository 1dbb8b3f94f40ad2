/*
 * Sends user feedback. The submit tap trims the text and rejects empty input, then builds
 * AdviceParams with a fixed member user type and, when signed in, the user id. It shows a progress
 * dialog before calling the presenter. onAdviceResult dismisses the dialog and either thanks the
 * user and closes or warns and stays.
 */
package com.bralemex.canteen.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.me.bean.AdviceParams;
import com.bralemex.canteen.me.resenter.AdvicePresenter;
import com.bralemex.canteen.me.resenter.impl.AdvicePresenterImpl;
import com.bralemex.canteen.me.view.IAdviceView;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity implements IAdviceView {

    @BindView(R.id.edit_advice)
    EditText mEditAdvice;

    private AdvicePresenter mAdvicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("意见反馈");
        // This activity is passed as both constructor arguments.
        mAdvicePresenter = new AdvicePresenterImpl(this, this);
    }

    @OnClick(R.id.text_submit)
    public void onViewClick() {
        // Trimmed first, so whitespace-only input counts as empty and is rejected.
        String content = mEditAdvice.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showWarning("请输入反馈内容");
            return;
        }
        AdviceParams params = new AdviceParams();
        params.setTextContent(content);
        // The user type is fixed at "MEMBER" for every submission from this screen.
        params.setUserType("MEMBER");
        UserAuthInfo authInfo = UserAuthInfo.getUserAuthInfo();
        // With no stored auth info the feedback is still sent, just without a user id.
        if (authInfo != null) {
            params.setUser(authInfo.getXUserId());
        }
        // Shown before the request starts; only onAdviceResult dismisses it.
        showProgressDialog("正在提交", true);
        mAdvicePresenter.submitAdvice(params);
    }

    @Override
    public void onAdviceResult(boolean result) {
        dismissProgressDialog();
        if (result) {
            showSuccess("感谢您的反馈");
            // Closes only on success; on failure the text stays in place so it can be resent.
            finish();
        } else {
            showWarning("提交失败，请稍后再试");
        }
    }
}
