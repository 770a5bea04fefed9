/*
 * Copies the content behind a Uri into the app cache directory under the provider's display name.
 * It returns the new file's path, or null when any exception occurs.
 */
package com.weldalin.pome.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public abstract class UriFileUtil {
    /**
     * 把 content Uri 指向的内容复制到 cache 目录，返回文件路径；失败时返回 null。
     */
    public static String copyUriToCache(Context context, Uri uri) {
        try  {
            var contentResolver = context.getContentResolver();
            var cursor = contentResolver.query(uri, null, null, null, null);
            int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            cursor.moveToFirst();
            // 只取文件名部分，避免名称中的路径跳出 cache 目录
            String name = new File(cursor.getString(columnIndex)).getName();
            var newFile = new File(context.getCacheDir(), name);
            InputStream input = contentResolver.openInputStream(uri);
            // FileOutputStream truncates any existing cache file with the same name.
            var output = new FileOutputStream(newFile);
            // 缓冲区按 available() 取，最大 1MB，至少 8KB
            byte[] buffer = new byte[Math.max(Math.min(input.available(), 1 << 20), 8192)];
            int n;
            // read returns -1 at end of stream; each pass writes only the n bytes just read.
            while ((n = input.read(buffer)) != -1) {
                output.write(buffer, 0, n);
            }
            cursor.close();
            input.close();
            output.close();
            return newFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getFilePath(Context context, Uri uri) {
        // The path is of the cache copy, not of the source location.
        return copyUriToCache(context, uri);
    }
}
