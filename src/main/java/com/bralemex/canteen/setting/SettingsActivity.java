/*
 * The settings screen opens the platform agreement and privacy pages and handles logout. Logout
 * first asks for confirmation through a NotationDialog. Confirming removes the cached
 * "userAuthInfo", clears the shopping cart on an I/O thread, and then, on the main thread, starts
 * LoginActivity in a new task and finishes this screen.
 */
package com.bralemex.canteen.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.base.BaseActivity;
import com.bralemex.canteen.login.LoginActivity;
import com.bralemex.canteen.manager.ShopCarDataManager;
import com.bralemex.canteen.me.NotationDialog;
import com.bralemex.canteen.privacy.AgreementActivity;
import com.bralemex.canteen.privacy.PrivacyActivity;
import com.cy.translucentparent.StatusNavUtils;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        StatusNavUtils.setStatusBarColor(this, Color.TRANSPARENT);
        initStatusBarColor();
        ButterKnife.bind(this);
        initToolBar(true);
        mTitle.setText(getString(R.string.settings));
    }

    @OnClick({R.id.text_logout,R.id.text_platform_agreement,R.id.text_platform_privacy})
    public void onViewClick(View view){
        switch (view.getId()) {
            case R.id.text_logout:
                showLogOut();
                break;
            case R.id.text_platform_agreement:
                startActivity(new Intent(SettingsActivity.this,AgreementActivity.class));
                break;
            case R.id.text_platform_privacy:
                startActivity(new Intent(SettingsActivity.this,PrivacyActivity.class));
                break;
        }
    }


    private void showLogOut(){
        // Only confirm acts; the cancel callback runs no code here.
        NotationDialog notationDialog = new NotationDialog(this, new NotationDialog.DialogClickListener() {
            @Override
            public void actionConfirm() {
               clearUserData();
            }

            @Override
            public void actionCancel() {

            }
        });
        notationDialog.initViews(getString(R.string.notation),
                getString(R.string.log_out_msg),getString(R.string.text_yes),getString(R.string.text_no));
        notationDialog.show();

    }
    @SuppressLint("CheckResult")
    private void clearUserData(){
        // The auth info is removed at once, on the calling thread. The empty string emitted next
        // serves only to move ShopCarDataManager.clearShopCar onto Schedulers.io(), and the
        // subscriber ignores the value it gets back. CLEAR_TASK together with NEW_TASK removes
        // every activity in the task, so Back can't return to signed-in screens.
        ApiCache.getInstance().removeString("userAuthInfo");
        Flowable.just("").subscribeOn(Schedulers.io()).flatMap(s ->
                Flowable.just(ShopCarDataManager.clearShopCar()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                });
    }
}
