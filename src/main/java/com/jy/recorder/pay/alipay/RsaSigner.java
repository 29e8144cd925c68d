/*
 * Signs text with SHA1WithRSA using a Base64-encoded PKCS#8 private key and returns the signature
 * as Base64, or returns null when any step fails.
 */
package com.jy.recorder.pay.alipay;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 生成签名[SHA1WithRSA]
 */
public class RsaSigner {

    /**
     * 加密算法RSA
     */
    private static final String RSA_ALGORITHM = "RSA";

    /**
     * Signature.getInstance 参数
     */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * RSA签名
     *
     * @param content 待签名数据
     * @param privateKey 商户私钥
     * @return 签名值
     */
    public static String sign(String content, String privateKey) {
        try {
            // Base642.decode returns null for malformed key text, which makes the key spec
            // constructor throw, so a bad key ends in the catch block and a null result.
            PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
                    Base642.decode(privateKey));
            KeyFactory keyf = KeyFactory.getInstance(RSA_ALGORITHM);
            PrivateKey priKey = keyf.generatePrivate(priPKCS8);

            java.security.Signature signature = java.security.Signature
                    .getInstance(SIGNATURE_ALGORITHM);

            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so any verifier must hash the same encoding of
            // the text.
            signature.update(content.getBytes(CHARSET_NAME));

            byte[] signed = signature.sign();

            return Base642.encode(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Callers must handle null, which stands for any failure: a bad key, a missing algorithm,
        // or an encoding error.
        return null;
    }

}
