// Stand-in for the Alibaba push SDK: its message receiver, fed by a plain broadcast.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A broadcast with extras "title" and "summary" is a notification; its other extras form the
 * extra map (null when there are none).
 */
public abstract class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Map<String, String> extraMap = null;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                if (!"title".equals(key) && !"summary".equals(key)) {
                    if (extraMap == null) {
                        extraMap = new HashMap<>();
                    }
                    extraMap.put(key, String.valueOf(extras.get(key)));
                }
            }
        }
        onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"), extraMap);
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }
}
