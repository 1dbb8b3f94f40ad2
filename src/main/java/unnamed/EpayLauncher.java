/*
 * Starts a payment by building parameters from the stored request data, then either handing them
 * to an embedded web view activity or opening them as a URI in an external viewer. The result
 * comes back later as a query parameter on a returned intent.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.boc.epay.BocEpayWebViewActivity;

/**
 * e支付启动类，通过 BocEpayWebViewActivity 或浏览器发起支付，并解析回调结果
 */
public class EpayLauncher implements PaymentLauncher {
    private Activity activity = null;
    private String param = null;
    private String requestData = null;

    public EpayLauncher(Activity activity, String param, String requestData) {
        this.activity = activity;
        this.param = param;
        this.requestData = requestData;
    }

    @Override
    public void openPostWebView() {
        //组装支付请求数据
        String payParams = PayParamBuilder.build(activity, requestData);
        Intent intent = new Intent(activity, BocEpayWebViewActivity.class);
        intent.putExtra("poststring", payParams);
        activity.startActivity(intent);
    }

    @Override
    public void openInBrowser() {
        //组装支付请求数据
        String payParams = PayParamBuilder.build(activity, requestData);
        // Here the built parameters are parsed as a URI and opened directly, whereas the web view
        // path receives them as an extra.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payParams));
        activity.startActivity(intent);
    }

    @Override
    public void handleResult(Intent intent, ResultCallback callback) {

        Uri uri = intent.getData();
        if (null != uri) {
            String jsonData = uri.getQueryParameter("jsonData");
            callback.onResult(jsonData);
        } else {
            // An intent without data yields an empty string rather than null.
            callback.onResult("");
        }
    }
}
