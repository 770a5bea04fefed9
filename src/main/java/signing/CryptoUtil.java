/*
 * Decrypts Base64 text with a javax.crypto Cipher and returns the plaintext as a String.
 * decryptAes builds an AES key and IV from one secret and delegates to decrypt. Failures are
 * rethrown unwrapped through sneakyThrow.
 */
package signing;

import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @description 数据解密工具类
 */
public abstract class CryptoUtil {

    /**
     * Decodes data as standard Base64, decrypts it, and builds the String with the platform
     * default charset. Bad Base64, padding or key errors propagate as the original exception.
     */
    public static String decrypt(String transformation, String data, SecretKey key, IvParameterSpec spec) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, spec);
            Base64.Decoder decoder = Base64.getDecoder();
            byte[] decode = decoder.decode(data);
            byte[] doFinal = cipher.doFinal(decode);
            return new String(doFinal);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String decryptAes(String secret, String data) {
        // The secret's bytes serve as the key, so they must be 16, 24 or 32 bytes long or cipher
        // init fails.
        byte[] keyBytes = secret.getBytes();
        // AES 密钥
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, 0, keyBytes.length, "AES");
        // AES 密钥向量
        byte[] iv = Arrays.copyOfRange(keyBytes, 0, 16);
        IvParameterSpec vec = new IvParameterSpec(iv);
        return decrypt("AES/CBC/PKCS5Padding", data, secretKeySpec, vec);
    }

    // 原样抛出受检异常, 不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
