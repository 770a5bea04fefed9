/*
 * Stores cached ads as files: each SAAllianceAdData is turned into JSON with Gson, encrypted with
 * AdCrypto and written to a file named by the caller's key, and readAd reverses that path.
 * getCacheDir builds the folder under the app's internal files directory and creates it if needed.
 * writeAd, readAd and deleteAd then take that folder plus a file name, and all of them are static.
 */
package com.obverex.cache;

import com.google.gson.Gson;
import com.obverex.tools.AdCrypto;
import com.obverex.bean.SAAllianceAdData;
import com.obverex.core.internal.SDKApplicationUtils;
import com.obverex.core.internal.SDKManager;
import com.obverex.filecache.FileUtils;
import com.obverex.utils.AdLog;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class CacheAdFiles {
    /**
     * Built once when the class is first loaded, so the appid that SDKManager holds at that moment
     * is fixed into every cache path; SDKManager must already hold its basic info by then.
     */
    public static final String CACHE_DIR = "com.yt.ad.file.cache/cachead/" + SDKManager.getInstance().getBasicInfo().get("appid") + "/";

    public static File getCacheDir(String adId) {
        // The argument is appended directly to CACHE_DIR and becomes the last path segment; mkdirs
        // also creates any missing parent folders, and its result is not checked.
        File file = new File(SDKApplicationUtils.getInstance().getApplication().getFilesDir(), CACHE_DIR + adId);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    private static final int ENCRYPT_SIZE = 1000;

    private static final String KEY_ENCRYPT = "YOUR_CACHE_ENCRYPT_KEY";

    private static final String IV_ENCRYPT = "YOUR_CACHE_IV";

    public static void writeAd(final File cacheDir, final String key, final SAAllianceAdData adData) {
        AdLog.logInfo("SDKCacheAdFileUtils", "writeAd: \n" +
                "directory->" + cacheDir + "\n" +
                "fileName->" + key + "\n" +
                "requestId->" + adData.getRequestid());
        String json = new Gson().toJson(adData);
        String encrypted = AdCrypto.encrypt(json, KEY_ENCRYPT, IV_ENCRYPT);
        File file = new File(cacheDir, key);
        // An existing file with the same key is replaced; if it cannot be deleted, the write is
        // abandoned and the old contents stay.
        if (file.exists() && !file.delete()) {
            AdLog.logError("SDKCacheAdFileUtils", "writeAd: Failed to delete existing file");
            return;
        }
        try {
            boolean ret = file.createNewFile();
            if (!ret) {
                AdLog.logError("SDKCacheAdFileUtils", "writeAd: create file fail");
                return;
            }
        } catch (IOException e) {
            AdLog.logErrorWithThrowable("SDKCacheAdFileUtils", "writeAd: ", e);
            return;
        }
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            // Number of 1000-character chunks, rounded up: a 2500-character string gives ceil(2.5)
            // = 3 writes covering 0–1000, 1000–2000 and 2000–2500. Together the chunks equal the
            // full string, and an empty string writes nothing.
            int length = (int) Math.ceil(encrypted.length() / (double) ENCRYPT_SIZE);
            for (int i = 0; i < length; i++) {
                writer.write(encrypted.substring(i * ENCRYPT_SIZE, Math.min((i + 1) * ENCRYPT_SIZE, encrypted.length())));
            }
            writer.flush();
        } catch (IOException e) {
            AdLog.logErrorWithThrowable("SDKCacheAdFileUtils", "writeAd: ", e);
        }
    }

    public static SAAllianceAdData readAd(final File directory, final String fileName) {
        AdLog.logInfo("SDKCacheAdFileUtils", "readAd: \n" +
                "directory->" + directory + "\n" +
                "fileName->" + fileName);
        File file = new File(directory, fileName);
        if (!file.exists()) {
            AdLog.logError("SDKCacheAdFileUtils", "readAd: no exist");
            return null;
        }
        try {
            // Only IOException is caught here; errors thrown by decryption or by Gson parsing
            // reach the caller.
            String encrypted = FileUtils.readFile(file);
            String json = AdCrypto.decrypt(encrypted, KEY_ENCRYPT, IV_ENCRYPT);
            return new Gson().fromJson(json, SAAllianceAdData.class);
        } catch (IOException e) {
            AdLog.logErrorWithThrowable("SDKCacheAdFileUtils", "readAd: ", e);
        }
        return null;
    }

    public static void deleteAd(final File directory, final String fileName) {
        FileUtils.deleteFile(new File(directory, fileName));
    }

}
