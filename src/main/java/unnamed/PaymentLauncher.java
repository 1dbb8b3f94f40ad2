/*
 * Contract for opening a payment in a POST web view or a browser, and for passing a returned
 * Intent to a ResultCallback.
 */
package unnamed;

import android.content.Intent;

/**
 * 支付启动接口
 */
public interface PaymentLauncher {
    void openPostWebView();

    void openInBrowser();

    void handleResult(Intent intent, ResultCallback callback);
}
