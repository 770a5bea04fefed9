/*
 * Derives a cache file name for a URL: the lowercase hex MD5 of the URL's bytes, plus the URL's
 * extension when one is found.
 */
package com.quaralix.sdk;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FileStore {

    /**
     * 计算文件名
     * @param url 文件下载地址
     * @return 返回文件名
     */
    public final String hashFileName(String url) {
        String fileNameExtension;
        int lastDot = url.lastIndexOf('.');
        int lastSlash = url.lastIndexOf('/');
        if (lastDot != -1 && lastDot > lastSlash && lastDot + 6 > url.length()) {
            fileNameExtension = url.substring(lastDot + 1, url.length());
        } else {
            fileNameExtension = "";
        }
        String fileNameBase = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(url.getBytes());
            StringBuffer sb = new StringBuffer();
            for (byte b : result) {
                // Each byte becomes two hex digits, so the base name is always 32 characters.
                sb.append(String.format("%02x", b));
            }
            fileNameBase = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        if (!TextUtils.isEmpty(fileNameExtension)) {
            fileNameBase += "." + fileNameExtension;
        }
        return fileNameBase;
    }
}
