/*
 * File helpers for the caches: hash-based names built from URLs, whole-file text reads, a ".tmp"
 * naming pair for files written in place, and deletion of single files or directory trees.
 */
package com.obverex.filecache;

import com.obverex.hash.HashUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

public final class FileUtils {

    /**
     * A missing path is ignored; directories are removed with all their contents.
     */
    public static void deleteFile(File file) {
        if (!file.exists()) return;
        if (file.isDirectory()) {
            deleteRecursively(file);
        } else {
            file.delete();
        }
    }

    /**
     * @param addExtension 默认的文件名称是没有带后缀的 所以需要加上后缀
     */
    public static String getFileNameFromUrl(String url, boolean addExtension) {
        if (!addExtension) return HashUtils.hash(url);

        try {
            URL u = new URL(url);
            String path = u.getPath();
            // 从路径中提取后缀
            String extension = "";
            int lastDot = path.lastIndexOf(".");
            if (lastDot > 0 && lastDot < path.length() - 1) {
                extension = path.substring(lastDot + 1).toLowerCase();
            }
            if (!extension.isEmpty()) return HashUtils.hash(url) + "." + extension;
        } catch (Exception e) {
            // 解析失败时不带后缀
        }

        return HashUtils.hash(url);
    }

    /**
     * Lines are joined without separators, so a file holding "a\nb" reads back as "ab".
     */
    public static String readFile(File file) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(Files.newBufferedReader(file.toPath()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Turns "clip.mp4.tmp" into "clip.mp4" by renaming on disk. The temp file itself is returned
     * when it doesn't exist, lacks the ".tmp" suffix or the rename fails, so callers should check
     * which file they received.
     */
    public static File restoreFromTemp(File tempFile) {
        File file = new File(tempFile.getParent(), tempFile.getName().replace(".tmp", ""));
        if (tempFile.exists() && tempFile.getName().endsWith(".tmp")) {
            if (tempFile.renameTo(file)) {
                return file;
            }
            return tempFile; // rename失败则使用临时文件
        }
        return tempFile;
    }


    /**
     * Pairs with restoreFromTemp: "clip.mp4" becomes "clip.mp4.tmp" in the same directory.
     */
    public static File toTempFile(File dst) {
        return new File(dst.getParent(), dst.getName() + ".tmp");
    }

    /**
     * 递归删除文件夹
     *
     * @param file 要删除的文件夹
     * @return 删除是否成功
     */
    private static boolean deleteRecursively(File file) {
        // Depth-first: children are removed before their directory. The first failure stops the
        // walk and returns false, which can leave part of the tree deleted; a missing path or a
        // plain file also returns false.
        if (!file.exists()) return false;

        if (!file.isDirectory()) return false;

        // 遍历目录下的所有文件和子目录
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    if (!deleteRecursively(f)) return false;
                } else {
                    if (!f.delete()) {
                        System.err.println("Failed to delete the file: " + f.getAbsolutePath());
                        return false;
                    }
                }
            }
        }

        // 删除当前目录
        if (!file.delete()) {
            System.err.println("Failed to delete the directory: " + file.getAbsolutePath());
            return false;
        }

        return true;
    }

}
