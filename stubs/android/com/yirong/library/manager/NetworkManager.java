// Stand-in for the yirong network library: tells registered observers of real connectivity changes.
package com.yirong.library.manager;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.yirong.library.annotation.NetworkListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * On each change every method annotated @NetworkListener that takes one String is called on the
 * main thread with "WIFI", "CMNET" (mobile), "NONE" (no network) or "AUTO" (any other network),
 * whatever the annotation's type() says.
 */
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final Map<Object, List<Method>> mObservers = new LinkedHashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // Posted afresh on each event, so the callback and the broadcast of one change notify once.
    private final Runnable mNotify = this::notifyObservers;
    private ConnectivityManager mConnectivityManager;

    public static NetworkManager getDefault() {
        return INSTANCE;
    }

    public void init(Application application) {
        mConnectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mConnectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    onChange();
                }

                @Override
                public void onLost(Network network) {
                    onChange();
                }
            });
        }
        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onChange();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void onChange() {
        mHandler.removeCallbacks(mNotify);
        mHandler.post(mNotify);
    }

    private String networkType() {
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "CMNET";
        }
        return "AUTO";
    }

    private void notifyObservers() {
        String type = networkType();
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(mObservers.entrySet())) {
            for (Method method : entry.getValue()) {
                try {
                    method.invoke(entry.getKey(), type);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public void registerObserver(Object observer) {
        List<Method> methods = new ArrayList<>();
        for (Method method : observer.getClass().getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (method.isAnnotationPresent(NetworkListener.class)
                    && params.length == 1 && params[0] == String.class) {
                methods.add(method);
            }
        }
        mObservers.put(observer, methods);
    }

    public void unRegisterObserver(Object observer) {
        mObservers.remove(observer);
    }

    public void unRegisterAllObserver() {
        mObservers.clear();
    }
}
