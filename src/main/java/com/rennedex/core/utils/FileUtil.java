package com.rennedex.core.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 日志文件的读与删
 */
public class FileUtil {
    public static String readContent(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), CharsetUtil.DEFAULT_CHARSET);
        } catch (IOException e) {
            return null;
        }
    }

    public static void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
