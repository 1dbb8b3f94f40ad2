/*
 * Shows the signed-in user's name, phone and avatar at the top of a profile tab and sends menu
 * taps to other screens. onCreateView binds the views and builds a MePresenterImpl. onResume
 * either shows the signed-out state or asks that presenter for the user. setUserInfo, the IMeView
 * callback, writes the result into the header. A null from UserAuthInfo.getUserAuthInfo() is the
 * signed-out test, both on resume and on taps. onDestroyView unbinds the views.
 */
package com.bralemex.canteen.me.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralemex.canteen.R;
import com.bralemex.canteen.base.BaseFragment;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.me.resenter.MePresenter;
import com.bralemex.canteen.me.resenter.impl.MePresenterImpl;
import com.bralemex.canteen.me.view.IMeView;
import com.bralemex.canteen.setting.AboutUsActivity;
import com.bralemex.canteen.setting.AdviceActivity;
import com.bralemex.canteen.setting.PersonalCenterActivity;
import com.bralemex.canteen.setting.SettingsActivity;
import com.bralemex.canteen.util.PicUtil;

public class MeFragment extends BaseFragment implements IMeView {
    /**
     * Returned by ButterKnife.bind. Unbinding it nulls the three view fields.
     */
    private Unbinder unbinder;
    private MePresenter mMePresenter;
    @BindView(R.id.text_user_name)
    TextView mTextUserName;
    @BindView(R.id.text_user_tel)
    TextView mTextUserTel;
    @BindView(R.id.image_user)
    ImageView mImageUser;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The presenter gets the host activity and this fragment as its view, and a new one is
        // built each time the view is created.
        mMePresenter = new MePresenterImpl(mActivity, this);
        return view;
    }

    /**
     * Returns a new fragment with no arguments set.
     */
    public static MeFragment getInstance() {
        return new MeFragment();
    }


    @OnClick({R.id.image_user, R.id.text_advice, R.id.text_setting, R.id.text_about, R.id.text_user_name})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.image_user:
            case R.id.text_user_name:
                // Avatar and name share this branch: when signed out it opens login, and when
                // signed in it opens the personal center.
                if (UserAuthInfo.getUserAuthInfo() == null) {
                    startActivity(new Intent(mActivity, LoginActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PersonalCenterActivity.class));
                }
                break;
            case R.id.text_advice:
                startActivity(new Intent(mActivity, AdviceActivity.class));
                break;
            case R.id.text_setting:
                startActivity(new Intent(mActivity, SettingsActivity.class));
                break;
            case R.id.text_about:
                startActivity(new Intent(mActivity, AboutUsActivity.class));
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so the header refreshes after returning from login or the
        // profile screen. When signed out, the name field shows the login/register prompt instead,
        // and the phone and avatar of a user signed out meanwhile are cleared.
        if (UserAuthInfo.getUserAuthInfo() == null) {
            mTextUserName.setText("登录/注册");
            mTextUserTel.setText("");
            mImageUser.setImageResource(R.drawable.ic_default_user);
        } else {
            mMePresenter.getUserInfo();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guarded because unbinder is set only once onCreateView has run.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Username and phone are set as given; TextView shows a null from either getter as empty
        // text.
        mTextUserName.setText(userInfo.getUsername());
        mTextUserTel.setText(userInfo.getPhone());
        // TextUtils.isEmpty is true for a null or empty avatar, and both show the default
        // drawable. Any other value is loaded as a circular image.
        if (TextUtils.isEmpty(userInfo.getAvatar()))
            mImageUser.setImageResource(R.drawable.ic_default_user);
        else
            PicUtil.loadCirclePic(mActivity, userInfo.getAvatar(), mImageUser);
    }
}
