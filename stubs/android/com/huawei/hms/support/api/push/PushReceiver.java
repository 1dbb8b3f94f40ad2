// Stand-in for the Huawei push SDK's receiver: a broadcast with a "token" extra delivers the token.
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String token = intent.getStringExtra("token");
        if (token != null) {
            onToken(context, token, intent.getExtras());
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /**
     * Never called here; HMS calls it when a pass-through message arrives.
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
