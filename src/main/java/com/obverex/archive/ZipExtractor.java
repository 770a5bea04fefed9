/*
 * Unpacks a zip file into a target directory in two passes. The first pass reads every entry name
 * to find a root folder that all entries share. The second pass strips that folder from each name
 * and writes directories and files beneath the target, skipping entries whose resolved path falls
 * outside it. The archive is opened twice because the first pass consumes the stream.
 */
package com.obverex.archive;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipExtractor extends ArchiveTask {
    public ZipExtractor(String zipPath, String targetDir) {
        super(zipPath, targetDir);
    }

    @Override
    public void extract() throws IOException {
        File targetFile = new File(targetDir);
        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }
        // The canonical form resolves dot segments and links, so it can be compared with each
        // entry's canonical path below.
        String targetPath = targetFile.getCanonicalPath();
        ZipInputStream zipInputStream = new ZipInputStream(Files.newInputStream(new File(zipPath).toPath()));
        ZipEntry entry = zipInputStream.getNextEntry();
        // Example: entries pkg/, pkg/a.txt and pkg/b/c give the prefix pkg/, so the files land as
        // a.txt and b/c directly in the target. The pkg/ entry itself becomes an empty name that
        // resolves to the target and is only created as a directory.
        String prefix = readRootPrefix(zipInputStream, entry);
        zipInputStream.close();
        zipInputStream = new ZipInputStream(Files.newInputStream(new File(zipPath).toPath()));
        while ((entry = zipInputStream.getNextEntry()) != null) {
            FileOutputStream fileOutputStream;
            String entryName = entry.getName();
            if (prefix != null && entryName.startsWith(prefix)) {
                entryName = entryName.substring(prefix.length());
            }
            File newFile = new File(targetDir, entryName);
            // 跳过解压后会落在目标目录之外的条目
            String newPath = newFile.getCanonicalPath();
            // Appending the separator stops a sibling such as /data/outdir from passing for the
            // target /data/out, and the equality test admits the stripped root entry.
            if (!newPath.equals(targetPath) && !newPath.startsWith(targetPath + File.separator)) {
                zipInputStream.closeEntry();
                continue;
            }

            if (!entry.isDirectory()) {
                // Parents are created here because an entry for a nested file may come without its
                // directory entry, or before it.
                if (newFile.getParent() != null) {
                    new File(newFile.getParent()).mkdirs();
                }

                fileOutputStream = new FileOutputStream(newFile);
                byte[] buffer = new byte[1024];
                int length;
                while ((length = zipInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
                fileOutputStream.close();
            } else {
                newFile.mkdirs();
            }
            zipInputStream.closeEntry();
        }
        zipInputStream.close();
    }

    /**
     * Returns null for an empty archive, when the first entry is a top-level file, or as soon as a
     * later entry lacks the prefix. A first entry that is a file, such as pkg/a.txt, is cut to
     * pkg/. The caller has already read the first entry, so the loop starts at the second.
     */
    private static String readRootPrefix(ZipInputStream zipInputStream, ZipEntry firstEntry) throws IOException {
        if (firstEntry == null) {
            return null;
        }
        String firstEntryName = firstEntry.getName();
        if (!firstEntry.isDirectory() && !firstEntryName.contains("/")) {
            return null;
        }
        if (!firstEntry.isDirectory()) {
            firstEntryName = firstEntryName.substring(0, firstEntryName.indexOf(47) + 1);
        }
        ZipEntry entry;
        while ((entry = zipInputStream.getNextEntry()) != null) {
            String nextEntryName = entry.getName();
            if (!nextEntryName.startsWith(firstEntryName)) {
                return null;
            }
            zipInputStream.closeEntry();
        }
        return firstEntryName;
    }
}
