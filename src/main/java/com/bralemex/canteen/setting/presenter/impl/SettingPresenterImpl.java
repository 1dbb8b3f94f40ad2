/*
 * Drives the settings screen: avatar upload, loading user info and removing a push registration.
 * Avatar upload is a chain of steps. uploadUserImage stores the local path and a timestamped key,
 * then asks the server for an upload token for that key. onSuccess hands the token to
 * uploadImageToQiniuyun, which sends the file to the Qiniu host taken from the server URL and
 * gives the view the full image URL. setUserAvatar is a separate call that saves a URL and reports
 * through onUpdateImageResult. User info arrives as a model, is re-serialized to JSON, parsed into
 * UserInfo on an io thread and delivered on the main thread.
 */
package com.bralemex.canteen.setting.presenter.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.common.BasePresenter;
import com.bralemex.canteen.login.bean.UserInfo;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;
import com.bralemex.canteen.setting.presenter.SettingPresenter;
import com.bralemex.canteen.setting.view.ISettingView;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class SettingPresenterImpl extends BasePresenter<ISettingView> implements SettingPresenter {

    private static final int QINIU_TOKEN_REQUEST = 12;
    private static final int UPLOAD_IMAGE_REQUEST = 13;
    private static final int USER_INFO_REQUEST = 14;

    /**
     * Base URL joined to the uploaded key, for example with key "android_key_1700000000000" the
     * view receives this URL followed by that key. The upload host is the same server.
     */
    private String mImageBaseUrl = ApiCache.getInstance().getServerUrl();
    /**
     * Set in uploadUserImage and used both for the token request and for the later put. A second
     * upload started before the first token returns overwrites it.
     */
    private String mImageKey;
    /**
     * Created on the first upload and reused afterwards. Configurations built by later calls are
     * discarded once the manager exists.
     */
    private UploadManager uploadManager;
    /**
     * Path of the file to upload. It is set by uploadUserImage and read only when the token
     * arrives.
     */
    private String mLocalImage = "";

    public SettingPresenterImpl(Context context, ISettingView v) {
        super(context, v);

    }

    @Override
    public void deleteHmsNotifyParams(String pushToken, String memberId) {
        HmsNotifyParams params = new HmsNotifyParams();
        params.setToken(pushToken);
        params.setUser(memberId);
        params.setUserType("MEMBER");
        // -1 matches none of this presenter's request codes, so its result gets only the base
        // class handling.
        ApiDataFactory.deleteHmsNotifyParams(-1, params, this);
    }

    @Override
    public void uploadUserImage(String imagePath) {
        mLocalImage = imagePath;
        // At System.currentTimeMillis() 1700000000000 the key becomes android_key_1700000000000.
        mImageKey = "android_key_"+ System.currentTimeMillis();
        ApiDataFactory.getQiniuToken(QINIU_TOKEN_REQUEST,mImageKey,this);
    }

    @Override
    public void setUserAvatar(String imageUrl) {
        ApiDataFactory.setUserAvatar(UPLOAD_IMAGE_REQUEST,imageUrl,this);
    }

    @Override
    public void getUserInfo() {
        ApiDataFactory.getUserInfo(USER_INFO_REQUEST,this);
    }

    @Override
    public void onSuccess(int requestCode, Object model) {
        super.onSuccess(requestCode, model);
        if(requestCode==QINIU_TOKEN_REQUEST){
            // The token model is converted to a string before being used as the upload token.
            uploadImageToQiniuyun(String.valueOf(model));
        }else if(requestCode == UPLOAD_IMAGE_REQUEST){
            view.onUpdateImageResult(true,"");
        }else if(requestCode == USER_INFO_REQUEST){
            // The model is turned back into JSON so resolveUser can parse it as UserInfo.
            resolveUser(ApiCache.gson.toJson(model));
        }
    }

    @Override
    public void onFail(int requestCode, int errorCode, String errorMessage) {
        super.onFail(requestCode, errorCode, errorMessage);
        // Only failures of the avatar save reach the view. Failures of the token request and the
        // user info request get only the base class handling.
        if(requestCode == UPLOAD_IMAGE_REQUEST){
            view.onUpdateImageResult(false,errorMessage);
        }
    }

    private void uploadImageToQiniuyun(String token){
        Configuration config = new Configuration.Builder()
                .zone(new FixedZone(new String[]{Uri.parse(mImageBaseUrl).getEncodedAuthority()}))
                .useHttps(mImageBaseUrl.startsWith("https"))
                .connectTimeout(10)
                .responseTimeout(60)
                .build();
        if(uploadManager==null) {
            uploadManager = new UploadManager(config, 3);
        }
        // No extra params and no mime type, with the CRC check turned on and an empty progress
        // handler.
        UploadOptions options = new UploadOptions(null, null,
                true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {

            }
        }, null);
        File file = new File(mLocalImage);
        uploadManager.put(file, mImageKey, token,
                (key, info, res) -> {
                    //res包含hash、key等信息，具体字段取决于上传策略的设置
                    if(info.isOK()) {
                        try {
                            // On success the key from the response body is appended to
                            // mImageBaseUrl. A missing key throws, and that exception is only
                            // printed, so the view gets no callback.
                            String uploadedKey = res.getString("key");
                            view.onLogoUrlResult(mImageBaseUrl+uploadedKey);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any non-OK response reports a fixed failure message through onLoadError.
                        view.onLoadError("上传失败");
                    }
                }, options);
    }

    @SuppressLint("CheckResult")
    private void resolveUser(String result){
        // A null parse result, such as from the JSON text null, is replaced with an empty
        // UserInfo, so the view always receives an object on the main thread. The subscription is
        // not kept and cannot be disposed.
        Flowable.just(result).subscribeOn(Schedulers.io())
                .flatMap((Function<String, Flowable<UserInfo>>) s -> {
                    UserInfo userInfo = ApiCache.gson.fromJson(s,UserInfo.class);
                    if(userInfo==null){
                        userInfo = new UserInfo();
                    }
                    return Flowable.just(userInfo);
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfo -> view.setUserInfo(userInfo));
    }

}
