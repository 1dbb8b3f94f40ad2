/*
 * Builds the signing metadata for two SMS requests. Each method puts its request fields and a
 * millisecond timestamp into a string map, then passes the map to RSAUtils.getSignCheckContentV1
 * to get the signature text. It returns a SignEncryptionModel marked as signed and not encrypted,
 * carrying the nonce, timestamp and signature. The only shared state is the static SecureRandom
 * used for nonces.
 */
package com.bralemex.canteen.network;

import com.bralemex.canteen.sign.RSAUtils;
import com.bralemex.canteen.sign.SignEncryptionModel;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SignEncryptionMapConfigImpl implements SignEncryptionMapConfig {
    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    /**
     * Returns an eight-digit nonce: nextInt(90000000) yields 0 to 89999999, so the sum lies
     * between 10000000 and 99999999.
     */
    private static long newNonce() {
        return 10000000L + NONCE_RANDOM.nextInt(90000000);
    }

    @Override
    public SignEncryptionModel signLoginSms(String mobile, String slat, String nickName, String avatar, String city, String gender, String province, String platform, String device) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // Profile fields go into the map only when slat is present, and device only when it is
        // non-null, so an absent value adds no key at all.
        if (null != slat) {
            map.put("slat", slat);
            map.put("nickName", nickName);
            map.put("avatar", avatar);
            map.put("city", city);
            map.put("gender", gender);
            map.put("province", province);
        }
        map.put("platform", platform);
        if (null != device) {
            map.put("device", device);
        }

        SignEncryptionModel model = new SignEncryptionModel();
        long nonce = newNonce();
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(timestamp));
        map.put("nonce", String.valueOf(nonce));
        String signContent = RSAUtils.getSignCheckContentV1(map);
        model.setSign(true);
        model.setNonce(String.valueOf(nonce));
        model.setSignature(signContent);
        model.setTimestamp(timestamp);
        model.setEncryption(false);
        return model;
    }

    @Override
    public SignEncryptionModel signMobileSms(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);

        SignEncryptionModel model = new SignEncryptionModel();
        long nonce = newNonce();
        long timestamp = System.currentTimeMillis();
        map.put("timestamp", String.valueOf(timestamp));
        String signContent = RSAUtils.getSignCheckContentV1(map);
        model.setSign(true);
        model.setNonce(String.valueOf(nonce));
        model.setSignature(signContent);
        model.setTimestamp(timestamp);
        model.setEncryption(false);
        return model;
    }
}
