package org.telrarix.ad.sdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Base64Util {

    /**
     * 将字符串编码为 Base64 字符串（UTF-8 编码）
     *
     * @param str 原始字符串
     * @return Base64 编码后的字符串，若输入为 null 则返回 null
     */
    public static String encodeToString(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        // NO_WRAP keeps the output on one line, with no newline every 76 characters.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 将字节数组编码为 Base64 字符串
     *
     * @param bytes 原始字节数组
     * @return Base64 编码后的字符串，若输入为 null 则返回 null
     */
    public static String encodeToString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 字符串转换为 Bitmap
     *
     * @param base64Str Base64 编码的图片字符串
     * @return Bitmap 对象，若输入为 null 或无效则返回 null
     */
    public static Bitmap base64ToBitmap(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        try {
            // Decoding uses the same NO_WRAP flag as encoding. Malformed input throws
            // IllegalArgumentException, which is caught below.
            byte[] bytes = Base64.decode(base64Str, Base64.NO_WRAP);
            // BitmapFactory returns null, rather than throwing, when the bytes are valid Base64
            // but not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将 Bitmap 转换为 Base64 字符串
     *
     * @param bitmap 原始 Bitmap 对象
     * @return Base64 编码的图片字符串，若输入为 null 则返回 null
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); // 使用 PNG 格式保存图片
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * 将 Base64 字符串解码并保存为文件
     *
     * @param base64Str Base64 编码的字符串
     * @param file 目标文件（父目录不存在时会自动创建）
     * @param override 是否覆盖已存在的文件
     * @return 解码成功返回 true，否则返回 false
     */
    public static boolean decodeBase64ToFile(String base64Str, File file, boolean override) {
        if (base64Str == null || file == null) {
            return false;
        }
        if (file.exists()) {
            if (!override) {
                // 文件已存在且不覆盖
                return false;
            }
            // The existing file is deleted before decoding. If the Base64 input then turns out to
            // be invalid, the old file is already gone and false is returned.
            file.delete();
        }
        try {
            byte[] bytes = Base64.decode(base64Str, Base64.NO_WRAP);
            // 确保目录存在
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // A mkdirs result of false is ignored; a failure surfaces as an IOException when
                // the stream opens below.
                parent.mkdirs();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(bytes);
                fos.flush();
            }
            return true;
        } catch (IllegalArgumentException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解码 Base64 字符串为二进制数据
     *
     * @param base64Str Base64 编码的字节数据
     * @return 解码后的字节数组，失败时返回 null
     */
    public static byte[] decodeToBytes(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        try {
            return Base64.decode(base64Str, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解码 Base64 字符串为文本（UTF-8 编码）
     *
     * @param base64Str Base64 编码的文本数据
     * @return 解码后的字符串，失败时返回 null
     */
    public static String decodeToString(String base64Str) {
        if (base64Str == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64Str, Base64.NO_WRAP);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将文件内容编码为 Base64 字符串
     *
     * @param file 要编码的文件（必须存在且为普通文件）
     * @return 文件内容的 Base64 字符串，读取失败时返回 null
     * @throws IllegalArgumentException 如果文件不存在或不是文件
     */
    public static String encodeFileToBase64(File file) {
        // Unlike the other methods here, invalid input throws instead of returning null.
        if (file == null || !file.exists() || !file.isFile()) {
            // If file is null, the message reads "null".
            throw new IllegalArgumentException("文件无效: " + file);
        }
        try (FileInputStream fis = new FileInputStream(file)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            byte[] bytes = bos.toByteArray();
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        }catch (IOException e){
            e.printStackTrace();
        }
        // Reached only when reading fails with an IOException.
        return null;
    }
}
