// Stand-in for the Alibaba push SDK's Huawei channel receiver: the Huawei receiver as it is.
package com.alibaba.sdk.android.push.huawei;

import com.huawei.hms.support.api.push.PushReceiver;

public class HuaweiPushReceiver extends PushReceiver {
}
