/*
 * Drives the SMS-code login screen. It sends the code request and the login request through
 * ApiDataFactory with itself as the callback, then turns each response into calls on the
 * ILoginView. The two request codes route the shared onSuccess and onFail callbacks. A login
 * response that arrives as a map is parsed into a UserAuthInfo off the main thread, stored as JSON
 * under "userAuthInfo" in ApiCache and reported to the view. When a push token is cached, that
 * token is then registered for the user id. Each callback tells the view that loading has finished
 * before it reports anything else.
 */
package com.bralemex.canteen.login.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bralemex.canteen.R;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.login.presenter.LoginPresenter;
import com.bralemex.canteen.login.view.ILoginView;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.network.SignEncryptionMapConfigImpl;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;

import es.dmoral.toasty.Toasty;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 登陆 Presenter
 */
public class LoginPresenterImpl extends BasePresenter<ILoginView> implements LoginPresenter {
    /**
     * Request codes are sent with each call and echoed back in the callbacks, and they must stay
     * distinct so onSuccess and onFail can tell the two requests apart.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final int SMS_CODE_REQUEST = 2;

    public LoginPresenterImpl(Context context, ILoginView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void authLogin(String mobile, String smsCode) {
        // The response comes back through onSuccess or onFail tagged with LOGIN_REQUEST.
        ApiDataFactory.authLogin(LOGIN_REQUEST, mobile, smsCode, this);
    }

    @Override
    public void getMemberSmsCode(String mobile) {
        SignEncryptionMapConfigImpl signEncryptionMapConfig = new SignEncryptionMapConfigImpl();
        // The mobile number is sent together with a signature that SignEncryptionMapConfigImpl
        // computes from that same number.
        ApiDataFactory.getLoginSmsCode(SMS_CODE_REQUEST, mobile, signEncryptionMapConfig.signMobileSms(mobile), this);
    }

    /**
     * The loading state ends before the null check, so a null entity only ends loading and reports
     * nothing else.
     */
    @Override
    public void onSuccess(int requestCode, Object entity) {
        super.onSuccess(requestCode, entity);
        view.onLoadFinished();
        if (null != entity) {
            switch (requestCode) {
                case LOGIN_REQUEST:
                    try {
                        // The login entity is cast to a map of token fields; a failed cast is
                        // caught and only printed, and the view then gets no login result. Errors
                        // inside the asynchronous parse are reported by its own failure consumer.
                        resolveUserAuthData((Map<String, Object>) entity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SMS_CODE_REQUEST:
                    // For this request the entity is a Boolean, which ILoginView describes as
                    // whether the mobile number exists.
                    view.onSmsCode((boolean) entity);
                    break;
            }
        }
    }


    /**
     * A String response counts as a successful login only for LOGIN_REQUEST; the view gets success
     * with an empty message, and nothing is parsed or cached on this path.
     */
    @Override
    public void onSuccess(int requestCode, String data) {
        super.onSuccess(requestCode, data);
        view.onLoadFinished();
        if (LOGIN_REQUEST == requestCode) {
            view.onAuthLogin(true, "");
        }
    }

    /**
     * Every failed request ends loading and finally reaches onLoadError. A failed login also gets
     * onAuthLogin(false, msg) first, and a failed code request also shows msg as a toast.
     */
    @Override
    public void onFail(int requestCode, int code, String msg) {
        super.onFail(requestCode, code, msg);
        view.onLoadFinished();
        if (requestCode == LOGIN_REQUEST) {
            view.onAuthLogin(false, msg);
        } else if (requestCode == SMS_CODE_REQUEST) {
            Toasty.custom(context, msg, null,
                    ContextCompat.getColor(context, R.color.order_no_color), 0, false, true).show();
        }
        view.onLoadError(msg);
    }

    /**
     * 解析用户认证信息数据
     */
    @SuppressLint("CheckResult")
    private void resolveUserAuthData(Map<String, Object> authResponse) {
        // Parsing runs on an io thread and the consumers run on the main thread, so the view calls
        // below happen on the UI thread.
        Flowable.just(authResponse)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Map<String, Object>, Flowable<UserAuthInfo>>() {
                    @Override
                    public Flowable<UserAuthInfo> apply(Map<String, Object> customResMap) throws Exception {
                        UserAuthInfo userAuthInfo = new UserAuthInfo();
                        // These six keys are required. A missing one throws NullPointerException
                        // from toString, and the failure consumer below reports the failed login.
                        userAuthInfo.setAccess_token(customResMap.get("access_token").toString());
                        userAuthInfo.setJti(customResMap.get("jti").toString());
                        userAuthInfo.setLicense(customResMap.get("license").toString());
                        userAuthInfo.setRefresh_token(customResMap.get("refresh_token").toString());
                        userAuthInfo.setScope(customResMap.get("scope").toString());
                        userAuthInfo.setToken_type(customResMap.get("token_type").toString());
                        // user_info arrives as a generic nested value, and serializing it to JSON
                        // and parsing it as UserInfo turns it into the typed bean.
                        String userInfoJson = ApiCache.gson.toJson(customResMap.get("user_info"));
                        userAuthInfo.setUserInfo(ApiCache.gson.fromJson(userInfoJson, UserInfo.class));
                        // The x-* keys are optional; an absent key simply skips its setter.
                        if (customResMap.get("x-label") != null) {
                            userAuthInfo.setXLable(customResMap.get("x-label").toString());
                        }
                        if (customResMap.get("x-user-id") != null) {
                            userAuthInfo.setXUserId(customResMap.get("x-user-id").toString());
                        }
                        if (customResMap.get("x-user-name") != null) {
                            userAuthInfo.setXUserName(customResMap.get("x-user-name").toString());
                        }
                        if (customResMap.get("x-user-permission") != null) {
                            userAuthInfo.setXUserPermission(customResMap.get("x-user-permission").toString());
                        }
                        if (customResMap.get("x-user-role") != null) {
                            userAuthInfo.setXUserRole(customResMap.get("x-user-role").toString());
                        }
                        return Flowable.just(userAuthInfo);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserAuthInfo>() {
                    @Override
                    public void accept(UserAuthInfo userAuthInfo) throws Exception {
                        //保存用户认证信息数据
                        ApiCache.getInstance().removeString("userAuthInfo");
                        // The old entry is removed before the new JSON is written, so this login
                        // replaces any earlier cached one.
                        ApiCache.getInstance().putString("userAuthInfo", ApiCache.gson.toJson(userAuthInfo));
                        // The view hears of success before push registration starts, and that
                        // registration's outcome does not change the login result.
                        view.onAuthLogin(true, "");
                        //注册推送令牌参数到远端
                        String hmsToken = ApiCache.getInstance().getString("hmsToken");
                        // Push registration happens only when a token is already cached under
                        // "hmsToken"; otherwise the login completes without it.
                        if (!TextUtils.isEmpty(hmsToken) && userAuthInfo != null) {
                            configHmsNotifyParams(hmsToken, userAuthInfo.getXUserId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any parse error, such as a missing required key, is reported as a failed
                        // login through onFail, which ends loading and notifies the view.
                        onFail(LOGIN_REQUEST, -1, "登录失败");
                    }
                });
    }

    //注册华为推送token参数到远端
    private void configHmsNotifyParams(String hmsToken, String xUserId) {
        // The request is sent with code -1 and a null callback, so its result is not routed back
        // to this presenter.
        HmsNotifyParams hmsNotifyParams = new HmsNotifyParams();
        hmsNotifyParams.setUser(xUserId);
        hmsNotifyParams.setUserType("User");
        hmsNotifyParams.setToken(hmsToken);
        ApiDataFactory.configHmsNotifyParams(-1, hmsNotifyParams, null);
    }

}
