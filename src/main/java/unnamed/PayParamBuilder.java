package unnamed;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 组装支付请求数据: the form body that is posted to the payment page.
 */
public class PayParamBuilder {

    public static String build(Context context, String requestData) {
        try {
            return "requestData=" + URLEncoder.encode(requestData, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
