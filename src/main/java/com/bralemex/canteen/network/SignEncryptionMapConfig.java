package com.bralemex.canteen.network;

import com.bralemex.canteen.sign.SignEncryptionModel;

/**
 * Builds the signature headers of the SMS requests.
 */
public interface SignEncryptionMapConfig {
    SignEncryptionModel signLoginSms(String mobile, String slat, String nickName, String avatar, String city, String gender, String province, String platform, String device);

    SignEncryptionModel signMobileSms(String phone);
}
