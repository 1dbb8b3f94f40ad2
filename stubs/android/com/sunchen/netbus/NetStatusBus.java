// Stand-in for the NetStatusBus library: keeps the application context; nothing else is used.
package com.sunchen.netbus;

import android.app.Application;
import android.content.Context;

public class NetStatusBus {
    private static final NetStatusBus INSTANCE = new NetStatusBus();
    private Context mContext;

    public static NetStatusBus getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application.getApplicationContext();
    }
}
