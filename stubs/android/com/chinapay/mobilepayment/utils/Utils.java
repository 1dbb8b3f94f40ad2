// Stand-in for the ChinaPay mobile payment SDK's utilities: no payment service here, so it does nothing.
package com.chinapay.mobilepayment.utils;

public class Utils {
    public static void setPackageName(String packageName) {
    }
}
