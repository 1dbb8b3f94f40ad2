/*
 * Every call returns a new e-pay launcher built from the given arguments.
 */
package unnamed;

import android.app.Activity;

/**
 * 工厂模式，获取具体的支付方式工具类
 */
public class PaymentLauncherFactory {

    public static PaymentLauncher create(Activity activity, String param, String requestData) {
        return new EpayLauncher(activity, param, requestData);
    }
}
