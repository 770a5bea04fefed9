/*
 * Signs requests with the MD5 hex digest of three parts joined with no separators: the public key,
 * a fixed secret string and the decimal timestamp. A missing MD5 algorithm is rethrown as an
 * unchecked exception.
 */
package org.telrarix;

import java.security.NoSuchAlgorithmException;

import org.telrarix.ad.sdk.utils.MD5Util;

public class ApiTokenSigner {
    public String createApiToken(long timeStamp) {
        try {
            String signString = String.format("%s%s%s", getPublicKey(), "YOUR_SECRET_KEY", Long.valueOf(timeStamp));
            return MD5Util.md5Hex(signString.getBytes());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
    public String getPublicKey(){
        return "YOUR_PUBLIC_KEY";
    }
}
