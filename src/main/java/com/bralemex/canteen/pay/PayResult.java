/*
 * Copies two entries out of a raw result map at construction, so the getters never return null.
 */
package com.bralemex.canteen.pay;

import java.util.Map;

/**
 * Reads the Alipay result map; a missing key reads as "".
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = value(rawResult, "resultStatus");
        memo = value(rawResult, "memo");
    }

    private static String value(Map<String, String> map, String key) {
        // The map itself must be non-null, since get on a null map throws NullPointerException.
        String value = map.get(key);
        return value == null ? "" : value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
