// Plain stand-in for the NetStatusBus library: the app only initializes it and nothing subscribes,
// so init does nothing.
package com.sunchen.netbus;

import android.app.Application;

public class NetStatusBus {
    private static final NetStatusBus INSTANCE = new NetStatusBus();

    public static NetStatusBus getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
    }
}
