package com.qualavan;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * The image type of a cached creative: read from the file's first bytes (cached files are named by
 * the URL's MD5 and carry no extension), else from the path's extension; "" when unknown.
 */
public final class FileExtensions {
    private FileExtensions() {
    }

    public static String getExtension(String path) {
        byte[] head = new byte[12];
        int n = 0;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (Exception ignored) {
        }
        if (n >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F') return "gif";
        if (n >= 4 && (head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') return "png";
        if (n >= 3 && (head[0] & 0xff) == 0xFF && (head[1] & 0xff) == 0xD8) return "jpg";
        if (n >= 12 && head[0] == 'R' && head[1] == 'I' && head[8] == 'W' && head[9] == 'E') return "webp";
        if (n >= 2 && head[0] == 'B' && head[1] == 'M') return "bmp";
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
