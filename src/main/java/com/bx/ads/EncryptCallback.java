/*
 * Encryptor for Transport that encrypts a string with the config's secret key and IV through
 * CommonUtils.Crypto. It returns an empty array whenever encryption throws.
 */
package com.bx.ads;

final class EncryptCallback implements Transport.Encryptor {
    final AdConfig config;

    EncryptCallback(AdConfig config) {
        this.config = config;
    }

    @Override
    public byte[] encrypt(String data) {
        try {
            return CommonUtils.Crypto.encrypt(config.secretKey.getBytes(), data.getBytes(), config.secretIv.getBytes());
        } catch (Exception e) {
            return new byte[]{};
        }
    }
}
