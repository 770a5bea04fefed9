package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers: read text, keep an ad unit on disk for the download service, delete.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static String readFile(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The bytes of a file, such as a cached GIF; null when unreadable. */
    public static byte[] readFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (Exception e) {
            return null;
        }
    }

    public static Object readObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveAdUnit(AdgainAdUnit unit, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(unit);
        } catch (Exception e) {
            AdgainLog.errorWithThrowable("saveAdUnit error", e);
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
