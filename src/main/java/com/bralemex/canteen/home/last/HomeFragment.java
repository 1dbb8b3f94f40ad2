/*
 * Home screen fragment that shows the meal times and notice of the user's first canteen and opens
 * ordering from a confirm button. On each resume it asks the presenter for home data for the
 * signed-in user's school. The presenter answers through setHomeDataInfo, which fills the bound
 * text views and stores the canteen id, name and meal-type JSON in fields. It also saves
 * enterprise payment settings into ApiCache. A confirm click sends the user to login when no auth
 * info exists, otherwise to OrderDishesActivity with those three stored values.
 */
package com.bralemex.canteen.home.last;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseFragment;
import com.bralemex.canteen.home.bean.HomeDataInfo;
import com.bralemex.canteen.home.presenter.HomePresenter;
import com.bralemex.canteen.home.presenter.impl.HomePresenterImpl;
import com.bralemex.canteen.home.view.IHomeView;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.login.bean.EnterpriseInfo;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.main.bean.CanteensInfo;
import com.bralemex.canteen.seller.bean.MealType;
import com.bralemex.canteen.seller.fragment.OrderDishesActivity;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements IHomeView {

    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only valid between
     * those two calls.
     */
    private Unbinder unbinder;

    @BindView(R.id.text_start_time)
    TextView mTextStartTime;
    @BindView(R.id.text_middle_time)
    TextView mTextMiddleTime;
    @BindView(R.id.text_end_time)
    TextView mTextEndTime;
    @BindView(R.id.text_notation)
    TextView mTextNotation;
    @BindView(R.id.title)
    TextView mTextTitle;

    /**
     * These three fields are filled only by setHomeDataInfo when the canteen list is non-empty.
     * Until then they are null, and a click passes null extras.
     */
    private String mCanteen;
    private String mCanteenName;
    private String mMealTypeStr;

    private HomePresenter mHomePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must happen before the presenter can call back, because setHomeDataInfo writes
        // straight into these TextViews.
        unbinder = ButterKnife.bind(this, root);
        // The presenter is created with each new view, and onResume relies on it, which works
        // because a fragment's view is created before it resumes.
        mHomePresenter = new HomePresenterImpl(mActivity, this);
        return root;
    }

    /**
     * Builds the fragment with an empty arguments bundle, so it reads nothing from its arguments.
     */
    public static HomeFragment getInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        UserAuthInfo userInfo = UserAuthInfo.getUserAuthInfo();
        if (userInfo != null) {
            // Home data is fetched again on every resume, so returning to this screen refreshes
            // the times and notice. With no stored auth info, nothing is requested.
            mHomePresenter.getHomeData(userInfo.getUserInfo().getSchool());
        }
    }

    @OnClick({R.id.text_confirm_action})
    public void onViewClick(View view) {
        UserAuthInfo userInfo = UserAuthInfo.getUserAuthInfo();
        // A user who is not signed in goes to the login screen, and ordering does not open.
        if (userInfo == null) {
            startActivity(new Intent(mActivity, LoginActivity.class));
            return;
        }
        Intent intent = new Intent(mActivity, OrderDishesActivity.class);
        intent.putExtra("canteen", mCanteen);
        intent.putExtra("canteenName", mCanteenName);
        intent.putExtra("mealTypeStr", mMealTypeStr);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setHomeDataInfo(HomeDataInfo data) {
        // Only the first canteen is used. For a null or empty list the earlier field values and
        // texts stay unchanged.
        List<CanteensInfo> canteen = data.getCanteen();
        if (canteen != null && canteen.size() > 0) {
            CanteensInfo canteensInfo = canteen.get(0);
            mCanteen = canteensInfo.getId();
            mCanteenName = canteensInfo.getName();
            mTextStartTime.setText(canteensInfo.getBfTime());
            mTextMiddleTime.setText(canteensInfo.getLhTime());
            mTextEndTime.setText(canteensInfo.getDrTime());
            boolean breakfast = canteensInfo.isBreakfast();
            boolean lunch = canteensInfo.isLunch();
            boolean dinner = canteensInfo.isDinner();
            // There are at most three meals, always in breakfast, lunch, dinner order. For
            // example, if only lunch and dinner are true, the list is [lunch, dinner] and neither
            // is marked checked here.
            List<MealType> mealTypeList = new ArrayList<>(3);
            if (breakfast) {
                MealType mealType = new MealType();
                // Breakfast starts checked; without it the ordering screen checks the first meal.
                mealType.setChecked(true);
                mealType.setId("breakfast");
                mealType.setName("早饭");
                mealTypeList.add(mealType);
            }
            if (lunch) {
                MealType mealType = new MealType();
                mealType.setId("lunch");
                mealType.setName("午饭");
                mealTypeList.add(mealType);
            }
            if (dinner) {
                MealType mealType = new MealType();
                mealType.setId("dinner");
                mealType.setName("晚饭");
                mealTypeList.add(mealType);
            }
            // The list is turned into a JSON array string so it can travel as a single String
            // extra to the ordering screen.
            mMealTypeStr = ApiCache.gson.toJson(mealTypeList);
        }
        EnterpriseInfo enterprise = data.getEnterprise();
        if (enterprise != null) {
            mTextTitle.setText(enterprise.getName());
            // The notice is prefixed with a run of spaces to indent its first line.
            mTextNotation.setText(String.format("            %s", enterprise.getNotice()));
            // The same pay-type value is stored under both "payTypes" and "payArray", and the
            // enterprise id under "enterprise".
            ApiCache.getInstance().putString("payTypes", enterprise.getPayTypes());
            ApiCache.getInstance().putString("enterprise", enterprise.getId());
            ApiCache.getInstance().putString("payArray", enterprise.getPayTypes());
        }
    }
}
