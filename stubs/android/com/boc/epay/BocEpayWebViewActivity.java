// Stand-in for the BOC e-pay SDK's payment web page: no payment service here, so it always
// answers unpaid back to the app's "canteenpay://pay" link.
package com.boc.epay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class BocEpayWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = "{\"orderStatus\":\"UNPAID\"}";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("canteenpay://pay?jsonData=" + Uri.encode(json)));
        intent.setPackage(getPackageName());
        startActivity(intent);
        finish();
    }
}
