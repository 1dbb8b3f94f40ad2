// Stand-in for the Alibaba push SDK: a local push service whose device id is made once per install.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static Context sContext;

    private static final CloudPushService SERVICE = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            // Succeeds at once on the calling thread without contacting any push server, unlike
            // the SDK, whose registration completes asynchronously.
            callback.onSuccess("success");
        }

        @Override
        public String getDeviceId() {
            SharedPreferences prefs = sContext.getSharedPreferences("push", Context.MODE_PRIVATE);
            String id = prefs.getString("deviceId", null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("deviceId", id).commit();
            }
            return id;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            if (callback != null) {
                callback.onSuccess(account);
            }
        }
    };

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
