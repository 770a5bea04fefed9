package com.rennedex.core.bquery;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 待上传日志文件的目录
 */
public class LogStorage {
    public static File getLogDir(Context context) {
        File dir = new File(context.getFilesDir(), "mgms_log");
        dir.mkdirs();
        return dir;
    }

    /** 从最旧的文件删起，直到删掉 size 字节 */
    public static void trim(File dir, long size) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            if (size <= 0) {
                return;
            }
            size -= file.length();
            file.delete();
        }
    }
}
