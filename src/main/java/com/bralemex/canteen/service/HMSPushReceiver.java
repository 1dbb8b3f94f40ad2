/*
 * Extends the Huawei push receiver so that each new push token is cached under "hmsToken" and,
 * when a user is signed in, reported to the server with that user's id as a "MEMBER". The other
 * callbacks only pass through to the parent.
 */
package com.bralemex.canteen.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.sdk.android.push.huawei.HuaweiPushReceiver;
import com.bralemex.canteen.api.ApiCache;
import com.bralemex.canteen.login.bean.UserAuthInfo;
import com.bralemex.canteen.network.ApiDataFactory;
import com.bralemex.canteen.receiver.bean.HmsNotifyParams;
import com.huawei.hms.support.api.push.PushReceiver;

public class HMSPushReceiver extends HuaweiPushReceiver {
    private static final String TAG = "HMSPushService";
    /**
     * Request code passed to ApiDataFactory for the notify-config call.
     */
    private static final int HMS_NOTIFY_CONFIG_CODE = 101;

    @Override
    public void onPushState(Context context, boolean pushState) {
        super.onPushState(context, pushState);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        super.onEvent(context, event, extras);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return super.onPushMsg(context, msg, extras);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        ApiCache.getInstance().putString("hmsToken", token);
        // The token is cached whether or not a user is signed in; the server call is made only
        // when auth info is present.
        if (UserAuthInfo.getUserAuthInfo() != null) {
            configHmsNotifyParams(token, UserAuthInfo.getUserAuthInfo().getXUserId());
        }
    }

    private void configHmsNotifyParams(String token, String user) {
        HmsNotifyParams hmsNotifyParams = new HmsNotifyParams();
        hmsNotifyParams.setUser(user);
        hmsNotifyParams.setUserType("MEMBER");
        hmsNotifyParams.setToken(token);
        // The last argument is null, and this method does not look at any result of the call.
        ApiDataFactory.configHmsNotifyParams(HMS_NOTIFY_CONFIG_CODE, hmsNotifyParams, null);
    }
}
