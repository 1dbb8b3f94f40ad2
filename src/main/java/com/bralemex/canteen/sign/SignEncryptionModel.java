package com.bralemex.canteen.sign;

import lombok.Data;

/**
 * Signature sent with a request as the headers sign, nonce, signature, timestamp, encryption.
 */
@Data
public class SignEncryptionModel {
    private boolean sign;
    private String nonce;
    private String signature;
    private long timestamp;
    private boolean encryption;
}
