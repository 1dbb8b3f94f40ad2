// Stand-in for the Alibaba push SDK's vendor channel: registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
