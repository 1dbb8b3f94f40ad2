// Stand-in for the BOC e-pay SDK's payment web page: no payment service here, so it answers
// unpaid back to the app's "canteenpay://pay" link; only tests set orderStatus to "PAID".
package com.boc.epay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class BocEpayWebViewActivity extends Activity {
    public static String orderStatus = "UNPAID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = "{\"orderStatus\":\"" + orderStatus + "\"}";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("canteenpay://pay?jsonData=" + Uri.encode(json)));
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }
}
