/*
 * Backs the registration screen. It loads the enterprise list, submits registration parameters and
 * logs the new user in with a phone number and SMS code, each through ApiDataFactory with itself
 * as the callback and its own request code. The enterprise list is re-parsed into EnterpriseInfo
 * beans off the main thread. A login map is parsed into a UserAuthInfo, the push service account
 * is bound to the user id, and the result is cached as JSON under "userAuthInfo" before the view
 * is told. Every failure passed to onFail reaches the view as loadError.
 */
package com.bralemex.canteen.login.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.bralemex.canteen.MyApplication;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.login.bean.EnterpriseInfo;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.login.presenter.RegisterPresenter;
import com.bralemex.canteen.login.view.IRegisterView;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class RegisterPresenterImpl extends BasePresenter<IRegisterView> implements RegisterPresenter {
    /**
     * Request codes are echoed back in the callbacks; onSuccess compares against them and ignores
     * any other code.
     */
    private static final int ENTERPRISE_LIST_CODE = 0X0065;
    private static final int REGISTER_CODE = 0X0066;
    private static final int LOGIN_CODE = 0X0067;

    public RegisterPresenterImpl(Context context, IRegisterView view) {
        super(context, view);
    }

    @Override
    public void getEnterpriseList() {
        ApiDataFactory.getEnterpriseList(ENTERPRISE_LIST_CODE, this);
    }

    @Override
    public void registerUser(Map<String, String> params) {
        ApiDataFactory.registerUser(REGISTER_CODE, params, this);
    }


    @Override
    public void authLogin(String mobile, String smsCode) {
        // This is the same login call the login screen uses, but here it is routed through
        // LOGIN_CODE and ends in onLoginSuccess, which carries no message.
        ApiDataFactory.authLogin(LOGIN_CODE, mobile, smsCode, this);
    }

    /**
     * Data is passed on without a null check. For the enterprise list, a null becomes the JSON
     * text null, and the list parse then reports it through its failure consumer.
     */
    @Override
    public void onSuccess(int requestCode, Object data) {
        super.onSuccess(requestCode, data);
        if (requestCode == ENTERPRISE_LIST_CODE) {
            // The response arrives as a generic structure; turning it into JSON text lets
            // resolveEnterprise parse it back into typed EnterpriseInfo objects.
            String enterpriseListString = ApiCache.gson.toJson(data);
            resolveEnterprise(enterpriseListString);
        } else if (requestCode == REGISTER_CODE) {
            // Registration success carries no data to the view, and the response object is not
            // read.
            view.onRegisterResult(true);
        } else if (requestCode == LOGIN_CODE) {
            // The login response is treated as a map of token fields, the same shape the login
            // presenter parses.
            resolveUserAuthData((Map<String, Object>) data);
        }
    }

    /**
     * All failures, including the local ones raised from the parse consumers with code -1, reach
     * the view as loadError with the message, whatever the request code.
     */
    @Override
    public void onFail(int requestCode, int code, String msg) {
        super.onFail(requestCode, code, msg);
        view.loadError(msg);
    }

    /**
     * 解析用户认证信息数据
     */
    @SuppressLint("CheckResult")
    private void resolveUserAuthData(Map<String, Object> authResponse) {
        // Parsing and the push-account binding below run on an io thread; caching and the view
        // callback run on the main thread.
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
                        // Round-tripping user_info through JSON converts the generic nested value
                        // into a UserInfo bean.
                        String userInfoJson = ApiCache.gson.toJson(customResMap.get("user_info"));
                        userAuthInfo.setUserInfo(ApiCache.gson.fromJson(userInfoJson, UserInfo.class));
                        if (customResMap.get("x-label") != null) {
                            userAuthInfo.setXLable(customResMap.get("x-label").toString());
                        }
                        if (customResMap.get("x-user-id") != null) {
                            userAuthInfo.setXUserId(customResMap.get("x-user-id").toString());
                            // The push service account is bound as soon as the user id is parsed,
                            // before the login is cached. If the application has no push service,
                            // binding is skipped, and no callback is passed for the binding
                            // result.
                            CloudPushService pushService = MyApplication.getApplication().getPushService();
                            if (pushService != null) {
                                pushService.bindAccount(userAuthInfo.getXUserId(), null);
                            }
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
                        // Removing the old entry before writing replaces any previously cached
                        // login with this one.
                        ApiCache.getInstance().putString("userAuthInfo", ApiCache.gson.toJson(userAuthInfo));
                        // The view is told of success before push-token registration, so the
                        // screen can move on whatever that request returns.
                        view.onLoginSuccess();
                        //注册推送令牌参数到远端
                        String hmsToken = ApiCache.getInstance().getString("hmsToken");
                        // This second registration needs a token already cached under "hmsToken"
                        // and sends whatever user id the parse set.
                        if (!TextUtils.isEmpty(hmsToken) && userAuthInfo != null) {
                            configHmsNotifyParams(hmsToken, userAuthInfo.getXUserId());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any parse failure, such as a missing required key, reaches the view as
                        // loadError with a fixed message.
                        onFail(LOGIN_CODE, -1, "登录失败");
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

    /**
     * 解析登陆企业列表
     */
    @SuppressLint("CheckResult")
    private void resolveEnterprise(String enterpriseListString) {
        // Parsing runs on an io thread, and the view receives the list, or a list that reads as
        // null as a failure, on the main thread.
        Flowable.just(enterpriseListString)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<String, Flowable<List<EnterpriseInfo>>>() {
                    @Override
                    public Flowable<List<EnterpriseInfo>> apply(String enterpriseJson) throws Exception {
                        // The TypeToken carries the generic List<EnterpriseInfo> type, which a
                        // plain class literal cannot express, so Gson builds EnterpriseInfo
                        // elements rather than generic maps.
                        List<EnterpriseInfo> enterpriseList = ApiCache.gson.fromJson(enterpriseJson, new TypeToken<List<EnterpriseInfo>>() {
                        }.getType());
                        return Flowable.just(enterpriseList);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<EnterpriseInfo>>() {
                    @Override
                    public void accept(List<EnterpriseInfo> enterpriseInfoList) throws Exception {
                        // The list is handed over as parsed, so an empty JSON array gives the view
                        // an empty list.
                        view.setEnterpriseList(enterpriseInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A malformed list is reported through onFail, which the view sees as
                        // loadError.
                        onFail(ENTERPRISE_LIST_CODE, -1, "获取企业列表失败");
                    }
                });
    }
}
