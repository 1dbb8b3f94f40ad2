/*
 * Lets the user edit their nickname. onCreate fills the field from the stored UserAuthInfo when it
 * has user info. The save view trims the text, rejects an empty value, and sends the name through
 * ApiDataFactory.setNickName with an inline BasePresenter callback. On success the name is written
 * into the current user info, the whole object is saved to ApiCache as JSON, and the screen
 * closes. On failure the server's message is shown.
 */
package com.bralemex.canteen.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.network.ApiDataFactory;

/**
 * 修改昵称（PUT /enterprise/member/name）
 */
public class NickNameActivity extends BaseActivity {

    /**
     * Passed with the request and echoed back to onSuccess and onFail, which do not check it.
     */
    private static final int NICK_NAME_CODE = 101;

    @BindView(R.id.edit_nick_name)
    EditText mEditNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_name);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText("修改昵称");
        UserAuthInfo authInfo = UserAuthInfo.getUserAuthInfo();
        if (authInfo != null && authInfo.getUserInfo() != null) {
            mEditNickName.setText(authInfo.getUserInfo().getNickname());
        }
    }

    @OnClick(R.id.text_save)
    public void onViewClick() {
        // Because of the trim, a name made only of spaces counts as empty and is rejected before
        // any request.
        final String name = mEditNickName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showWarning("请输入昵称");
            return;
        }
        showProgressDialog("正在保存", true);
        ApiDataFactory.setNickName(NICK_NAME_CODE, name, new BasePresenter<Void>(this, null) {
            @Override
            public void onSuccess(int requestCode, Object data) {
                dismissProgressDialog();
                // The auth info is read again when the answer arrives rather than reused from
                // onCreate. Without it the cache is left as it was.
                UserAuthInfo authInfo = UserAuthInfo.getUserAuthInfo();
                if (authInfo != null && authInfo.getUserInfo() != null) {
                    authInfo.getUserInfo().setNickname(name);
                    // Writes the whole updated object under "userAuthInfo", so the cache holds the
                    // new name as well as the in-memory copy.
                    ApiCache.getInstance().putString("userAuthInfo", ApiCache.gson.toJson(authInfo));
                }
                showSuccess("昵称修改成功");
                finish();
            }

            @Override
            public void onFail(int requestCode, int errorCode, String errorMessage) {
                dismissProgressDialog();
                showWarning(errorMessage);
            }
        });
    }
}
