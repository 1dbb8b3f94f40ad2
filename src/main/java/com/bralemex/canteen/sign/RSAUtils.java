/*
 * Builds the text a request signature is computed over from parameter pairs.
 */
package com.bralemex.canteen.sign;

import android.text.TextUtils;

import java.util.Map;
import java.util.TreeMap;

public class RSAUtils {
    /**
     * The content to sign: keys in order, empty values left out, "k=v" joined with "&".
     */
    public static String getSignCheckContentV1(Map<String, String> params) {
        StringBuilder content = new StringBuilder();
        // A TreeMap sorts the keys in natural order, e.g. {b=2, a=1, c=""} gives "a=1&b=2".
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            // The separator goes only between kept pairs, so skipped empty values leave no stray
            // "&".
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return content.toString();
    }
}
