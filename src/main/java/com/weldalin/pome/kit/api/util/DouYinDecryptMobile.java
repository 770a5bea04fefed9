/*
 * Decrypts a Base64 mobile-number payload with AES-CBC, using the session key's bytes as the key
 * and their first 16 bytes as the IV.
 */
package com.weldalin.pome.kit.api.util;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class DouYinDecryptMobile {

    /**
     * AES解密算法
     *
     * @param padding   模式选择
     * @param ciphertext 要解密的串
     * @param aseKey     密钥
     * @param aseIV      初始向量
     */
    @SneakyThrows
    public static String decrypt(String padding, String ciphertext, SecretKey aseKey, IvParameterSpec aseIV) {

        // The caller supplies the transformation; @SneakyThrows rethrows checked crypto exceptions
        // unchecked, and the plaintext is decoded with the platform default charset.
        Cipher cipher = Cipher.getInstance(padding);

        cipher.init(Cipher.DECRYPT_MODE, aseKey, aseIV);

        byte[] result = cipher.doFinal(Base64.getDecoder().decode(ciphertext));

        return new String(result);
    }


    public static String decryptMobile( String session_key,String buf ){
        // Uses the default charset; AES needs these bytes to be 16, 24 or 32 long, otherwise
        // cipher.init throws.
        final byte[] sk = session_key.getBytes();
        final SecretKeySpec aseKey = new SecretKeySpec( sk, 0, sk.length, "AES");
        final byte[] ivk = Arrays.copyOfRange( sk, 0 , 16 );
        final IvParameterSpec aseIV = new IvParameterSpec( ivk );
        return DouYinDecryptMobile.decrypt("AES/CBC/PKCS5Padding", buf, aseKey, aseIV);
    }

}
