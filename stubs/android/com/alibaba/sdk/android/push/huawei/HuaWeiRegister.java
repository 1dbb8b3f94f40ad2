// Stand-in for the Alibaba push SDK's Huawei channel: registering does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;

public class HuaWeiRegister {
    public static void register(Context context) {
    }
}
