/*
 * Sets up the app's process-wide services once, in onCreate, and keeps the handles that other code
 * reaches through the static getApplication accessor. Order matters here: MMKV is started before
 * ApiCache is read for a saved WeChat app id, and the cloud push SDK is registered before the
 * phone-maker channels. The notification channel is created only after mInstance is set. The
 * WeChat API handle and the push service are kept in fields returned by getIWXAPI and
 * getPushService, while isNetAvailable is a plain flag other code sets and reads.
 */
package com.bralemex.canteen;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.bralemex.canteen.api.ApiCache;
import com.bumptech.glide.request.target.ViewTarget;
import com.sunchen.netbus.NetStatusBus;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yirong.library.manager.NetworkManager;

public class MyApplication extends Application {

    /**
     * Stays null before onCreate, so static callers such as ApiCache.getServerUrl would
     * dereference null if run earlier.
     */
    private static MyApplication mInstance;
    /**
     * Static, so getIWXAPI returns the same handle from any instance; assigned once in onCreate.
     */
    private static IWXAPI msgApi;// IWXAPI 是第三方app和微信通信的openapi接口

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: initNotification below reaches the system service through mInstance, and
        // getApplication() returns null until this line runs.
        mInstance = this;
        SDKInitializer.initialize(this);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // Must come before the ApiCache call below: ApiCache's constructor opens
        // MMKV.defaultMMKV(), which needs MMKV initialized.
        MMKV.initialize(this);

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // getString gives an empty string when nothing is saved, which selects the built-in id; a
        // saved id wins.
        String wxAppId = ApiCache.getInstance().getString(ApiCache.WX_APP_ID);
        if (TextUtils.isEmpty(wxAppId)) {
            // 将应用的appId注册到微信
            msgApi.registerApp("YOUR_WX_APP_ID");
        } else {
            msgApi.registerApp(wxAppId);
        }

        initCloudChannel();
        // 注册pushSDK, 注册厂商通道的appId和appKey
        HuaWeiRegister.register(this);
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        MiPushRegister.register(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        VivoRegister.register(this);
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        initNotification();

        NetworkManager.getDefault().init(this);
        NetStatusBus.getInstance().init(this);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Glide keeps its request in a view tag under this id, leaving each view's plain setTag
        // free for other code.
        ViewTarget.setTagId(R.id.glideIndexTag);
    }

    public static MyApplication getApplication() {
        return mInstance;
    }

    public IWXAPI getIWXAPI() {
        return msgApi;
    }

    private boolean isNetAvailable = true;

    public boolean isNetAvailable() {
        return isNetAvailable;
    }

    public void setNetAvailable(boolean netAvailable) {
        isNetAvailable = netAvailable;
    }

    /**
     * Null until initCloudChannel gets past PushServiceFactory; if the factory throws, it stays
     * null and getPushService returns null.
     */
    private CloudPushService mPushService;

    public CloudPushService getPushService() {
        return mPushService;
    }

    /**
     * 初始化云推送服务
     */
    public void initCloudChannel() {
        // Any exception from the push SDK is printed and swallowed, so onCreate goes on to the
        // remaining services.
        try {
            // 注册推送服务
            PushServiceFactory.init(this);
            mPushService = PushServiceFactory.getCloudPushService();
            mPushService.register(this, new CommonCallback() {
                // The device id is read only after registration succeeds and saved under
                // DEVICE_ID; until then ApiCache.getString(DEVICE_ID) gives an empty string or an
                // id saved earlier.
                @Override
                public void onSuccess(String response) {
                    //获取deviceId
                    String deviceId = mPushService.getDeviceId();
                    //保存deviceId到缓存
                    ApiCache.getInstance().putString(ApiCache.DEVICE_ID, deviceId);
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only on API 26 and later, where channels exist; the package name is the channel id, so
     * notifications must be posted with that id to get these settings.
     */
    private void initNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = this.getPackageName();
            // 用户可以看到的通知渠道的名字.
            CharSequence name = this.getString(R.string.app_name);
            // 用户可以看到的通知渠道的描述
            String description = this.getString(R.string.app_name);
            // Once the channel exists on a device, creating it again does not change its
            // importance, lights or vibration, only its name and description.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // 配置通知渠道的属性
            mChannel.setDescription(description);
            // 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            // 设置通知出现时的震动（如果 android 设备支持的话）
            mChannel.enableVibration(true);
            // Android reads this as alternating off/on times in milliseconds, starting with a
            // wait: wait 100, vibrate 200, wait 300, and so on.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // 最后在notificationmanager中创建该通知渠道
            NotificationManager mNotificationManager = (NotificationManager) mInstance.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }
}
