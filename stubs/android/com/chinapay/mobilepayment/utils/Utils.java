// Stand-in for the ChinaPay mobile payment SDK's utilities: keeps the package name it is given.
package com.chinapay.mobilepayment.utils;

public class Utils {
    private static String sPackageName;

    public static void setPackageName(String packageName) {
        sPackageName = packageName;
    }
}
