package com.selvavio.deeplink;

import android.content.Context;

import com.selvavio.core.StarsCoreSdk;
import com.selvavio.open.util.CacheEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/** The SDK's files of downloaded ad images and videos, one file per URL in the app's cache folder. */
public class FileCache {

    public static class Holder {
        public static final FileCache INSTANCE = new FileCache();
    }

    public File imageFile(String url) {
        return file(url, CacheEnum.IMAGE);
    }

    public File videoFile(String url) {
        return file(url, CacheEnum.VIDEO);
    }

    /** The cached file of the URL, or null when it was not downloaded yet. */
    public byte[] readBytes(String url, CacheEnum type) {
        File file = file(url, type);
        if (file == null || !file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    File file(String url, CacheEnum type) {
        Context context = StarsCoreSdk.getInstance().getContext();
        if (context == null || url == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "starsad_" + type.name().toLowerCase());
        dir.mkdirs();
        return new File(dir, name(url));
    }

    static String name(String url) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return String.valueOf(url.hashCode());
        }
    }
}
